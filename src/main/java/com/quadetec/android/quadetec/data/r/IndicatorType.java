/*
 * Names the five indicators ConditionFormatter can add as clauses.
 */
package com.quadetec.android.quadetec.data.r;

public enum IndicatorType {
	Vol, KD, RSI, MACD, OBV
}
