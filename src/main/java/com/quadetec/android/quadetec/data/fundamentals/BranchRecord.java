/*
 * A five-value record that read fills with variable-length doubles, in field order.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

class BranchRecord {
	
	private double field1;
	private double field2;
	private double field3;
	private double field4;
	private double field5;
	
	/**
	 * The getter names are offset from the fields. getField2 returns the first value read,
	 * getField4 the second, getField3 the third, getField5 the fourth and getField6 the fifth.
	 */
	public double getField2() {
		return field1;
	}
	
	public double getField4() {
		return field2;
	}
	
	public double getField3() {
		return field3;
	}
	
	public double getField5() {
		return field4;
	}
	
	public double getField6() {
		return field5;
	}
	
	void read(DecimalReader reader) {
		field1 = reader.readDoubleVariant();
		field2 = reader.readDoubleVariant();
		field3 = reader.readDoubleVariant();
		field4 = reader.readDoubleVariant();
		field5 = reader.readDoubleVariant();
	}

}
