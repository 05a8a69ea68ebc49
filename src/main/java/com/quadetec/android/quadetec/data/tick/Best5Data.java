package com.quadetec.android.quadetec.data.tick;

/**
 * The four futures values of a quote (StockRecord.dataObjectB for ProductType.Future): three
 * prices (settle, reference and spread) and the open interest.
 */
public class Best5Data {
	float first, second, third, fourth;

	public float getFirstPrice() { return first; }
	public float getSecondPrice() { return second; }
	public float getThirdPrice() { return third; }
	public float getTotalVolume() { return fourth; }

	public float getSettlePrice() { return first; }
	public float getReferencePrice() { return second; }
	public float getSpreadPrice() { return third; }
	public float getOpenInterest() { return fourth; }

	public float getLastPrice() { return first; }
	public float getBidPrice() { return second; }
	public float getAskPrice() { return third; }
	public float getTotalValue() { return fourth; }
}
