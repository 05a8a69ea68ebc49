/*
 * Holds one quote: status flags, name, code, prices, volume and trading units. The boolean flags
 * and several ints are public and can be assigned directly. Name, code, open, high, low, close and
 * volume are package-private, so only code in this package sets them; outside code reads them
 * through getters.
 */
package com.quadetec.android.quadetec.data.order;

public class QuoteInfo2 {
	
	public boolean isHalt;
	public boolean isNew;
	public boolean isMargin;
	public boolean isShort;
	public boolean isEtf;
	public boolean hasWarrant;
	public boolean isDelisted;
	public boolean isIndex;
	public boolean isSuspended;

	String name;
	String code;
	int open;
	int high;
	int low;
	public int priceLimit;
	int close;
	public int warrantCount;
	public int tradeUnit;
	int volume;
	public int lotSize;
	public int spread;
	
	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getOpen() {
		return open;
	}

	public int getLow() {
		return low;
	}

	public int getHigh() {
		return high;
	}

	public int getPriceLimit() {
		return priceLimit;
	}

	public int getClose() {
		return close;
	}

	public int getWarrantCount() {
		return warrantCount;
	}

	public int getTradeUnit() {
		return tradeUnit;
	}	
	
	public int getVolume() {
		return volume;
	}

	public int getLotSize() {
		return lotSize;
	}

	public int getSpread() {
		return spread;
	}


}
