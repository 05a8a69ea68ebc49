/*
 * A thirty-three-value record that BalanceSheetUsStatement.readRecord fills by assigning the
 * package-private fields directly, from field1 to field33. Code outside the package reads the
 * values through one public getter per field, and each getter returns its field unchanged. Nothing
 * here sets or checks a value beyond that.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class BalanceSheetYearRow extends RecordBase {

	/**
	 * The fields are package-private so the decoder in the same package can write them without
	 * setters; each is 0.0 until assigned.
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
	double field17;
	double field18;
	double field19;
	double field20;
	double field21;
	double field22;
	double field23;
	double field24;
	double field25;
	double field26;
	double field27;
	double field28;
	double field29;
	double field30;
	double field31;
	double field32;
	double field33;
	
	/**
	 * The getters follow the field numbering exactly, so getFieldN returns the Nth value read from
	 * the stream.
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
	
	public double getField17() {
		return field17;
	}
	
	public double getField18() {
		return field18;
	}
	
	public double getField19() {
		return field19;
	}
	
	public double getField20() {
		return field20;
	}
	
	public double getField21() {
		return field21;
	}
	
	public double getField22() {
		return field22;
	}
	
	public double getField23() {
		return field23;
	}
	
	public double getField24() {
		return field24;
	}
	
	public double getField25() {
		return field25;
	}
	
	public double getField26() {
		return field26;
	}
	
	public double getField27() {
		return field27;
	}
	
	public double getField28() {
		return field28;
	}
	
	public double getField29() {
		return field29;
	}
	
	public double getField30() {
		return field30;
	}
	
	public double getField31() {
		return field31;
	}
	
	public double getField32() {
		return field32;
	}
	
	/**
	 * Holds the last value of the record, from the 33rd readDoubleVariant call.
	 */
	public double getField33() {
		return field33;
	}

}
