package com.quadetec.android.quadetec.data.tick;

/**
 * One level of the order book: the bid price and size ("first") and the ask price and size
 * ("second").
 */
public class BidAskLevel {
	float firstPrice, firstCount, secondPrice, secondCount;

	public float getBidPrice() { return firstPrice; }
	public float getBidVolume() { return firstCount; }
	public float getAskPrice() { return secondPrice; }
	public float getAskVolume() { return secondCount; }
	public float getFirstPrice() { return firstPrice; }
	public float getFirstVolume() { return firstCount; }
	public float getSecondPrice() { return secondPrice; }
	public float getSecondVolume() { return secondCount; }
}
