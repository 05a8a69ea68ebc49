package com.quadetec.android.quadetec.data.xmlschema;

/**
 * The format of the values of a criterion.
 */
public enum ValueFormat {
	/**
	 * Names prefixed S_ and U_ come in pairs that differ only in that prefix.
	 */
	PRICE,
	S_PERCENT,
	U_PERCENT,
	S_NORMAL,
	U_NORMAL
}
