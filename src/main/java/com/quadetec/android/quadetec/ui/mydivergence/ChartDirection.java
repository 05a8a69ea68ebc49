/*
 * Orientation that DivergenceEditActivity.updateCharts gives each DivergenceLineView, chosen by
 * chart type.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

public enum ChartDirection {
    TOPTOBOTTOM,
    BOTTOMTOTOP
}
