package com.quadetec.android.quadetec.data.fundamentals;

/**
 * One day of margin and short trading, in the order MarginTrade reads it.
 */
public class MarginTradeDay extends RecordBase {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	float marginBuy;
	float marginSell;
	float marginBalance;
	float shortSell;
	float shortBuy;
	float shortBalance;
	float offset;

	/**
	 * Getters return the stored values unchanged.
	 */
	public float getMarginBuy() {
		return marginBuy;
	}

	public float getMarginSell() {
		return marginSell;
	}

	public float getMarginBalance() {
		return marginBalance;
	}

	public float getShortSell() {
		return shortSell;
	}

	public float getShortBuy() {
		return shortBuy;
	}

	public float getShortBalance() {
		return shortBalance;
	}

	public float getOffset() {
		return offset;
	}
}
