/*
 * Holds a symbol's price data; the private constructor allows creating it only inside this class.
 */
package com.quadetec.android.quadetec.data.order;

class PriceRecord{
	
	private PriceRecord() {
	}
	String symbol;
	String name;
	int low;
	int high;
	int price;
	int volume;

}
