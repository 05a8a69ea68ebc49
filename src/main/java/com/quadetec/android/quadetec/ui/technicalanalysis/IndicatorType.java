/*
 * Indicator choices for the chart; IndicatorSelectListener maps list rows to them by position.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public enum IndicatorType {
    MOVING_AVERAGE, SAR, BOLLINGER, EMA, EMA_PASS, TODAY_INDEX;
}
