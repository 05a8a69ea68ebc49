/*
 * An eleven-value record filled by AccIncomeCnStatement.readRecord, which writes the
 * package-private fields directly from field1 to field11.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class CashFlowRecord extends RecordBase {

	/**
	 * Each field is 0.0 until assigned; the getters return them unchanged, so getFieldN holds the
	 * Nth value read.
	 */
	double field1;
	double field2;
	double field3;
	double field4;
	double field5;
	double field6;
	double field7;
	double field8;
	double field9;
	double field10;
	double field11;
	
	public double getField1() {
		return field1;
	}
	
	public double getField2() {
		return field2;
	}
	
	public double getField3() {
		return field3;
	}
	
	public double getField4() {
		return field4;
	}
	
	public double getField5() {
		return field5;
	}
	
	public double getField6() {
		return field6;
	}
	
	public double getField7() {
		return field7;
	}
	
	public double getField8() {
		return field8;
	}
	
	public double getField9() {
		return field9;
	}
	
	public double getField10() {
		return field10;
	}
	
	public double getField11() {
		return field11;
	}
	
}
