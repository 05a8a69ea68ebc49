/*
 * A three-value record that read fills with variable-length doubles, in field order.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

class TradeFieldRecord {
		
	private double field1;
	private double field2;
	private double field3;
	
	/**
	 * getField1 returns the second value read, getField2 the third, and getField3 the first.
	 */
	public double getField1() {
		return field2;
	}
	
	public double getField2() {
		return field3;
	}
	
	public double getField3() {
		return field1;
	}
	
	void read(DecimalReader reader) {
		field1 = reader.readDoubleVariant();
		field2 = reader.readDoubleVariant();
		field3 = reader.readDoubleVariant();
	}
	
}
