/*
 * On a commodity change, sets the chart's showSelectToast flag and then calls onResume, so the
 * flag is already set while onResume runs.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.ui.util.OnCommodityChangedListener;

class ChartResumeCallback2 implements OnCommodityChangedListener {

    final Chart chart;

    ChartResumeCallback2(Chart chart) {
        this.chart = chart;
    }

    @Override
    public void onCommodityChanged() {
        chart.showSelectToast = true;
        chart.onResume();
    }
}
