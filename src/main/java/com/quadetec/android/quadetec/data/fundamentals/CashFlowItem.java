package com.quadetec.android.quadetec.data.fundamentals;

/**
 * One investment entry of InvestmentBase: a name, two doubles, a note, three doubles (the order
 * FundamentalListAdapter shows them: name, value A, value B, note, values C to E).
 */
public class CashFlowItem {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	String type;
	double low;
	double high;
	String flag;
	double step;
	double count;
	double offset;

	/**
	 * Getters return the stored values unchanged.
	 */
	public String getType() {
		return type;
	}

	public double getLow() {
		return low;
	}

	public double getHigh() {
		return high;
	}

	public String getFlag() {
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
