package com.quadetec.android.quadetec.data.fundamentals;

/**
 * One day of margin and short trading, in the order MarginTrade reads it: per side the change,
 * the balance and the usage ratio, then the offset volume. The code is the packed date.
 */
public class DailyRecord extends RecordBase {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	float marginChange;
	float marginBalance;
	float marginRatio;
	float shortChange;
	float shortBalance;
	float shortRatio;
	float offsetVolume;

	/**
	 * Getters return the stored values unchanged.
	 */
	public float getMarginChange() {
		return marginChange;
	}

	public float getMarginBalance() {
		return marginBalance;
	}

	public float getMarginRatio() {
		return marginRatio;
	}

	public float getShortChange() {
		return shortChange;
	}

	public float getShortBalance() {
		return shortBalance;
	}

	public float getShortRatio() {
		return shortRatio;
	}

	public float getOffsetVolume() {
		return offsetVolume;
	}
}
