package com.quadetec.android.quadetec.data.fundamentals;

/**
 * One board holding row of BoardHoldingCnBase: two texts (name and holder), then four doubles.
 */
public class BoardHoldingCnRow {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	String field1;
	String field2;
	double field3;
	double field4;
	double field5;
	double field6;

	/**
	 * Getters return the stored values unchanged.
	 */
	public String getField1() {
		return field1;
	}

	public String getField2() {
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
}
