package com.quadetec.android.quadetec.data.tick;

/**
 * Market-breadth values of an index (StockRecord.dataObjectB for ProductType.MarketIndex):
 * A-C the volumes of rising, falling and unchanged issues, D-F their amounts, G-I their counts.
 */
public class IndexData {
	long valueA, valueB, valueC;
	float valueD, valueE, valueF;
	short valueG, valueH, valueI;
	/** Index values of the LPCB layout (TickParser2). */
	long totalVolume, bidVolume, askVolume;
	float high, low, close;
	short bidQty, askQty, lastQty, highQty, lowQty;
	/** Index values of the LPCB quote frame (StockUpdateParser). */
	long value, volume, amount;
	float openPrice, highPrice, lowPrice;
	short riseCount, fallCount, flatCount;
	double turnoverRate, amplitude;

	public long getIndexA() { return valueA; }
	public long getIndexB() { return valueB; }
	public long getIndexC() { return valueC; }
	public float getIndexD() { return valueD; }
	public float getIndexE() { return valueE; }
	public float getIndexF() { return valueF; }
	public short getIndexG() { return valueG; }
	public short getIndexH() { return valueH; }
	public short getIndexI() { return valueI; }

	public long getUpVolume() { return valueA; }
	public long getDownVolume() { return valueB; }
	public long getFlatVolume() { return valueC; }
	public float getUpAmount() { return valueD; }
	public float getDownAmount() { return valueE; }
	public float getFlatAmount() { return valueF; }
	public float getUpValue() { return valueD; }
	public float getDownValue() { return valueE; }
	public float getFlatValue() { return valueF; }
	public short getUpCount() { return valueG; }
	public short getDownCount() { return valueH; }
	public short getFlatCount() { return valueI; }
}
