/*
 * A plain holder for one decoded key-ratio row: a reader in this package writes 31 floats straight
 * into the numbered fields, and callers read them through getters of the same number. No checks,
 * scaling or derived values happen here, so each ratio is returned exactly as decoded.
 */
package com.quadetec.android.quadetec.data.fundamentals;

/**
 * Holds 31 floats, numbered in the order KeyRatios reads them.
 */
public class RatioRecord2 extends RecordBase {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	float value1;
	/**
	 * Fields are mutable with no setters; one the reader leaves unset keeps 0.0f and reads back as
	 * a zero ratio.
	 */
	float value2;
	float value3;
	float value4;
	float value5;
	float value6;
	float value7;
	float value8;
	float value9;
	float value10;
	float value11;
	float value12;
	float value13;
	float value14;
	float value15;
	float value16;
	float value17;
	float value18;
	float value19;
	float value20;
	float value21;
	float value22;
	float value23;
	float value24;
	float value25;
	float value26;
	float value27;
	float value28;
	float value29;
	float value30;
	/**
	 * value31 is the last in the read order; inserting or renumbering a field moves every later
	 * value under another getter, with no error to show it.
	 */
	float value31;

	/**
	 * Getters return the stored values unchanged.
	 */
	public float getValue1() {
		// getValueN returns valueN unchanged, so getValue1 through getValue31 mirror the fields
		// one to one.
		return value1;
	}

	public float getValue2() {
		return value2;
	}

	public float getValue3() {
		return value3;
	}

	public float getValue4() {
		return value4;
	}

	public float getValue5() {
		return value5;
	}

	public float getValue6() {
		return value6;
	}

	public float getValue7() {
		return value7;
	}

	public float getValue8() {
		return value8;
	}

	public float getValue9() {
		return value9;
	}

	public float getValue10() {
		return value10;
	}

	public float getValue11() {
		return value11;
	}

	public float getValue12() {
		return value12;
	}

	public float getValue13() {
		return value13;
	}

	public float getValue14() {
		return value14;
	}

	public float getValue15() {
		return value15;
	}

	public float getValue16() {
		return value16;
	}

	public float getValue17() {
		return value17;
	}

	public float getValue18() {
		return value18;
	}

	public float getValue19() {
		return value19;
	}

	public float getValue20() {
		return value20;
	}

	public float getValue21() {
		return value21;
	}

	public float getValue22() {
		return value22;
	}

	public float getValue23() {
		return value23;
	}

	public float getValue24() {
		return value24;
	}

	public float getValue25() {
		return value25;
	}

	public float getValue26() {
		return value26;
	}

	public float getValue27() {
		return value27;
	}

	public float getValue28() {
		return value28;
	}

	public float getValue29() {
		return value29;
	}

	public float getValue30() {
		return value30;
	}

	public float getValue31() {
		return value31;
	}
}
