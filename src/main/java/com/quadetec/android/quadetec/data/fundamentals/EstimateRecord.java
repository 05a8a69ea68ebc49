package com.quadetec.android.quadetec.data.fundamentals;

/**
 * Holds 39 floats, numbered in the order AccCombineCashFlowTable reads them.
 */
public class EstimateRecord extends RecordBase {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	float line1;
	float line2;
	float line3;
	float line4;
	float line5;
	float line6;
	float line7;
	float line8;
	float line9;
	float line10;
	float line11;
	float line12;
	float line13;
	float line14;
	float line15;
	float line16;
	float line17;
	float line18;
	float line19;
	float line20;
	float line21;
	float line22;
	float line23;
	float line24;
	float line25;
	float line26;
	float line27;
	float line28;
	float line29;
	float line30;
	float line31;
	float line32;
	float line33;
	float line34;
	float line35;
	float line36;
	float line37;
	float line38;
	float line39;

	/**
	 * Getters return the stored values unchanged.
	 */
	public float getLine1() {
		return line1;
	}

	public float getLine2() {
		return line2;
	}

	public float getLine3() {
		return line3;
	}

	public float getLine4() {
		return line4;
	}

	public float getLine5() {
		return line5;
	}

	public float getLine6() {
		return line6;
	}

	public float getLine7() {
		return line7;
	}

	public float getLine8() {
		return line8;
	}

	public float getLine9() {
		return line9;
	}

	public float getLine10() {
		return line10;
	}

	public float getLine11() {
		return line11;
	}

	public float getLine12() {
		return line12;
	}

	public float getLine13() {
		return line13;
	}

	public float getLine14() {
		return line14;
	}

	public float getLine15() {
		return line15;
	}

	public float getLine16() {
		return line16;
	}

	public float getLine17() {
		return line17;
	}

	public float getLine18() {
		return line18;
	}

	public float getLine19() {
		return line19;
	}

	public float getLine20() {
		return line20;
	}

	public float getLine21() {
		return line21;
	}

	public float getLine22() {
		return line22;
	}

	public float getLine23() {
		return line23;
	}

	public float getLine24() {
		return line24;
	}

	public float getLine25() {
		return line25;
	}

	public float getLine26() {
		return line26;
	}

	public float getLine27() {
		return line27;
	}

	public float getLine28() {
		return line28;
	}

	public float getLine29() {
		return line29;
	}

	public float getLine30() {
		return line30;
	}

	public float getLine31() {
		return line31;
	}

	public float getLine32() {
		return line32;
	}

	public float getLine33() {
		return line33;
	}

	public float getLine34() {
		return line34;
	}

	public float getLine35() {
		return line35;
	}

	public float getLine36() {
		return line36;
	}

	public float getLine37() {
		return line37;
	}

	public float getLine38() {
		return line38;
	}

	public float getLine39() {
		return line39;
	}
}
