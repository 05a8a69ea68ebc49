/*
 * Three main-chart drawing styles; IndicatorSelectListener picks them by position in values().
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public enum ChartType {
    CANDLESTICK, ReKLine, OHLC;
}
