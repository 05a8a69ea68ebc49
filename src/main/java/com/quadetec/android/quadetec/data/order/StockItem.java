/*
 * Holds one stock list entry; the code defaults to empty and the sequence to 0.
 */
package com.quadetec.android.quadetec.data.order;

public class StockItem {
	
	public StockItem(){};
	public String code = "";
	public int seq = 0;
	

}
