package com.quadetec.android.quadetec.data.tick;

/**
 * The futures values of a quote (StockRecord.dataObjectB for ProductType.Future): three prices
 * (settle, reference and spread) and the open interest; the LPCB frame also sends last, high, low,
 * bid and ask.
 */
public class Best5Data {
	float first, second, third, fourth;
	/** Futures prices of the LPCB quote frame (StockUpdateParser). */
	float lastPrice, highPrice, lowPrice, bidPrice, askPrice;

	public float getFirstPrice() { return first; }
	public float getSecondPrice() { return second; }
	public float getThirdPrice() { return third; }
	public float getTotalVolume() { return fourth; }

	public float getSettlePrice() { return first; }
	public float getReferencePrice() { return second; }
	public float getSpreadPrice() { return third; }
	public float getOpenInterest() { return fourth; }

	public float getLastPrice() { return lastPrice; }
	public float getHighPrice() { return highPrice; }
	public float getLowPrice() { return lowPrice; }
	public float getBidPrice() { return bidPrice; }
	public float getAskPrice() { return askPrice; }
	public float getTotalValue() { return fourth; }
}
