/*
 * Describes one stock: its names, code, industry and sector text, and typed market, exchange,
 * category and detail info. It also holds numeric trading settings such as lot size, tick size,
 * price precision, decimals and volume unit. Package-private fields are filled by code in this
 * package and read elsewhere through getters. flagsMask and marker are private, so only this class
 * can assign them.
 */
package com.quadetec.android.quadetec.data.order;

public class StockInfo2 {
	
	AccountType marketInfo;

	private int flagsMask;
	PriceLimitType exchangeInfo;
	Side categoryInfo;
	OrderStatus detailInfo;
	int tickSize;
	String remark;
	String code;
	String shortName;
	String fullName;
	String englishName;
	String industry;
	String sectorCode;
	String sector;

	/**
	 * flagA and sequence, like sectorCode, have no getters, so only package code can read them.
	 */
	int flagA;
	int lotSize;
	int sequence;
	int pricePrecision;
	int flagB;
	int flagC;
	int decimals;
	int flagD;
	private char marker;
	int volumeUnit;

	public String getIndustry() {
		return industry;
	}
	public int getFlagB() {
		return flagB;
	}
	public int getFlagC() {
		return flagC;
	}
	public int getFlagD() {
		return flagD;
	}

	public String getSector() {
		return sector;
	}
	public String getCode() {
		return code;
	}
	public AccountType getMarketInfo() {
		return marketInfo;
	}
	public Side getCategoryInfo() {
		return categoryInfo;
	}
	public OrderStatus getDetailInfo() {
		return detailInfo;
	}
	public int getLotSize() {
		return lotSize;
	}
	public int getTickSize() {
		return tickSize;
	}
	public int getPricePrecision() {
		return pricePrecision;
	}
	public int getVolumeUnit() {
		return volumeUnit;
	}
	public PriceLimitType getExchangeInfo() {
		return exchangeInfo;
	}
	public int getDecimals() {
		return decimals;
	}
	public String getShortName() {
		return shortName;
	}
	public String getFullName() {
		return fullName;
	}
	public String getEnglishName() {
		return englishName;
	}
	public String getRemark() {
		return remark;
	}
	public int getFlagsMask() {
		return flagsMask;
	}
	public char getMarker() {
		return marker;
	}

}
