/*
 * A plain holder for one decoded combined key-ratio row: a reader in this package writes 31 floats
 * straight into the numbered fields, and callers take them back through getters of the same
 * number. The class does no checks or arithmetic, so every ratio comes back exactly as decoded.
 */
package com.quadetec.android.quadetec.data.fundamentals;

/**
 * Holds 31 floats, numbered in the order CombineKeyRatios reads them.
 */
public class CombineKeyRatioData extends RecordBase {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	float item1;
	/**
	 * Fields are mutable with no setters; a field left unassigned keeps 0.0f, which looks the same
	 * as a decoded zero ratio.
	 */
	float item2;
	float item3;
	float item4;
	float item5;
	float item6;
	float item7;
	float item8;
	float item9;
	float item10;
	float item11;
	float item12;
	float item13;
	float item14;
	float item15;
	float item16;
	float item17;
	float item18;
	float item19;
	float item20;
	float item21;
	float item22;
	float item23;
	float item24;
	float item25;
	float item26;
	float item27;
	float item28;
	float item29;
	float item30;
	/**
	 * item31 closes the read order; renumbering or inserting a field moves each later ratio under
	 * another getter, with no error to show it.
	 */
	float item31;

	/**
	 * Getters return the stored values unchanged.
	 */
	public float getItem1() {
		// getItemN returns itemN as stored, with no scaling or rounding.
		return item1;
	}

	public float getItem2() {
		return item2;
	}

	public float getItem3() {
		return item3;
	}

	public float getItem4() {
		return item4;
	}

	public float getItem5() {
		return item5;
	}

	public float getItem6() {
		return item6;
	}

	public float getItem7() {
		return item7;
	}

	public float getItem8() {
		return item8;
	}

	public float getItem9() {
		return item9;
	}

	public float getItem10() {
		return item10;
	}

	public float getItem11() {
		return item11;
	}

	public float getItem12() {
		return item12;
	}

	public float getItem13() {
		return item13;
	}

	public float getItem14() {
		return item14;
	}

	public float getItem15() {
		return item15;
	}

	public float getItem16() {
		return item16;
	}

	public float getItem17() {
		return item17;
	}

	public float getItem18() {
		return item18;
	}

	public float getItem19() {
		return item19;
	}

	public float getItem20() {
		return item20;
	}

	public float getItem21() {
		return item21;
	}

	public float getItem22() {
		return item22;
	}

	public float getItem23() {
		return item23;
	}

	public float getItem24() {
		return item24;
	}

	public float getItem25() {
		return item25;
	}

	public float getItem26() {
		return item26;
	}

	public float getItem27() {
		return item27;
	}

	public float getItem28() {
		return item28;
	}

	public float getItem29() {
		return item29;
	}

	public float getItem30() {
		return item30;
	}

	public float getItem31() {
		return item31;
	}
}
