/*
 * Dialog button handler that only asks the static trend-line chart to redraw; the dialog and the
 * button index passed in are not used.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

class RefreshClickListener2 implements DialogInterface.OnClickListener {
    final TechnicalChartFragment chart;

    RefreshClickListener2(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        TechnicalChartFragment.trendLineChart.invalidateView();
    }
}
