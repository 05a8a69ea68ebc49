/*
 * When the selected commodity changes, sets the static chart type on the main chart, refreshes the
 * chart and shows the selected stock; nothing happens while TabFragment.bY or TabFragment.bX is
 * set.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.OnCommodityChangedListener;

class TabChangeCallback implements OnCommodityChangedListener {
    final TechnicalChartFragment chart;

    TabChangeCallback(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // com.quadetec.android.quadetec.ui.util.OnCommodityChangedListener
    public void onCommodityChanged() {
        if (!TabFragment.bY && !TabFragment.bX) {
            TechnicalChartFragment.mainChart.setChartType(MainContentChart.chartType);
            this.chart.refreshChart();
            this.chart.showSelectedStock();
        }
    }
}
