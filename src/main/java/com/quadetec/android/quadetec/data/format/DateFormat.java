/*
 * Names the date layouts, each marked with a one-based position; ordinal() counts from zero, so
 * Year has ordinal 0 though it is marked 1.
 */
package com.quadetec.android.quadetec.data.format;

public enum DateFormat {
	Year, // 1
	Y_M_D, // 2
	Y_M_D2, // 3
	Y_M_D3, // 4
	Y_M, // 5
	M_Y, // 6
	YY_Q, // 7
	YYYY_Q, // 8
	YYYY_Q2, // 9
	YY_MM_DD, // 10
	YYYY_MM_DD, // 11
	YYYY_MM_DD2, // 12
	YYYY, // 13
	YY, // 14
	Q, // 15
	M, // 16
	M_D, // 17
	D, // 18
	Q_YY, // 19
	Q_YYYY, // 20
	ROC_Y_M_D, // 21
	ROC_Y_M_D2, // 22
	ROC_Y_M_D3, // 23
	ROC_Y_Q, // 24
	ROC_Y_Q2, // 25
	ROC_Y_Q3, // 26
	ROC_Y_M, // 27
	ROC_Y, // 28
	YYYYMM, // 29
	YYYY_MM, // 30
	MM_DD_YY; // 31
}
