/*
 * Indicator categories; each ordinal is the numeric type code inside screener keys.
 */
package com.quadetec.android.quadetec.data.alert;

public enum IndicatorType {
	Market,
	Price,
	Revenue,
	OPM,
	EPS,
	GR_EPS,
	GR_OP,
	ROE_Yt,
	PE_Ratio
}
