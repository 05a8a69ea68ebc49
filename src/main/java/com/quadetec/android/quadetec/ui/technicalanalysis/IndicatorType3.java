/*
 * Three overlay indicator kinds a chart can draw over its price bars.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public enum IndicatorType3 {
    MOVING_AVERAGE,
    SAR,
    BOLLINGER
}
