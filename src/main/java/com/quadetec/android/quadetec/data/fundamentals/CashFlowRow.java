/*
 * Holds one decoded three-value cash-flow record, filled by AccCashFlowCnTable.readRecord and read
 * through its getters.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class CashFlowRow extends RecordBase {
	double first;
	double second;
	double third;
	
	public double getFirst() {
		return first;
	}
	public double getSecond() {
		return second;
	}
	public double getThird() {
		return third;
	}
}
