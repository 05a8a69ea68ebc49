package com.quadetec.android.quadetec.data.fundamentals;

/**
 * One dividend event of DividendHistory: three floats in wire order.
 */
public class BalanceItem extends RecordBase {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	float first;
	float second;
	float third;

	/**
	 * Getters return the stored values unchanged.
	 */
	public float getFirst() {
		return first;
	}

	public float getSecond() {
		return second;
	}

	public float getThird() {
		return third;
	}
}
