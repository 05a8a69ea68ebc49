/*
 * A sixteen-value record filled by BalanceSheetCnStatement.readRecord, which writes the
 * package-private fields directly. Code outside the package can only read the values, through the
 * getters.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class BalanceSheetMonthRow extends RecordBase {

	/**
	 * Each field is 0.0 until a decoder assigns it, so a row that was built but never read returns
	 * zeros.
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
	double field12;
	double field13;
	double field14;
	double field15;
	double field16;
	
	/**
	 * Each getter returns its field unchanged; getFieldN holds the Nth value the decoder read.
	 */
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

	public double getField12() {
		return field12;
	}

	public double getField13() {
		return field13;
	}

	public double getField14() {
		return field14;
	}

	public double getField15() {
		return field15;
	}

	public double getField16() {
		return field16;
	}

}
