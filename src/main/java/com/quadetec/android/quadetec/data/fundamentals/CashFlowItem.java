package com.quadetec.android.quadetec.data.fundamentals;

/**
 * One investment entry of InvestmentBase: a code, two doubles, a code, three doubles.
 */
public class CashFlowItem {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	int type;
	double low;
	double high;
	int flag;
	double step;
	double count;
	double offset;

	/**
	 * Getters return the stored values unchanged.
	 */
	public int getType() {
		return type;
	}

	public double getLow() {
		return low;
	}

	public double getHigh() {
		return high;
	}

	public int getFlag() {
		return flag;
	}

	public double getStep() {
		return step;
	}

	public double getCount() {
		return count;
	}

	public double getOffset() {
		return offset;
	}
}
