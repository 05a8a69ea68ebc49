/*
 * A plain holder for one decoded accumulated income-statement row of 21 floats, assigned directly
 * by a reader in this package and read back through getters of the same number. IncomeRecord
 * extends it without new fields, so both row kinds share this layout.
 */
package com.quadetec.android.quadetec.data.fundamentals;

/**
 * Holds 21 floats, numbered in the order AccIncomeStatement reads them.
 */
public class IncomeItem extends RecordBase {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	float field1;
	/**
	 * Mutable, with no setters; an unassigned field reads back as 0.0f.
	 */
	float field2;
	float field3;
	float field4;
	float field5;
	float field6;
	float field7;
	float field8;
	float field9;
	float field10;
	float field11;
	float field12;
	float field13;
	float field14;
	float field15;
	float field16;
	float field17;
	float field18;
	float field19;
	float field20;
	/**
	 * field21 is the last value in the read order; the numbers must match that order for the
	 * subclass and the readers alike.
	 */
	float field21;

	/**
	 * Getters return the stored values unchanged.
	 */
	public float getField1() {
		return field1;
	}

	public float getField2() {
		return field2;
	}

	public float getField3() {
		return field3;
	}

	public float getField4() {
		return field4;
	}

	public float getField5() {
		return field5;
	}

	public float getField6() {
		return field6;
	}

	public float getField7() {
		return field7;
	}

	public float getField8() {
		return field8;
	}

	public float getField9() {
		return field9;
	}

	public float getField10() {
		return field10;
	}

	public float getField11() {
		return field11;
	}

	public float getField12() {
		return field12;
	}

	public float getField13() {
		return field13;
	}

	public float getField14() {
		return field14;
	}

	public float getField15() {
		return field15;
	}

	public float getField16() {
		return field16;
	}

	public float getField17() {
		return field17;
	}

	public float getField18() {
		return field18;
	}

	public float getField19() {
		return field19;
	}

	public float getField20() {
		return field20;
	}

	public float getField21() {
		return field21;
	}
}
