/*
 * Three styles the chart can use to draw each price bar.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public enum ChartStyle {
    CANDLESTICK,
    ReKLine,
    OHLC
}
