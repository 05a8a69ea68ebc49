/*
 * On a commodity change, applies the shared chart style to the main chart, then reloads the
 * fragment's data and re-lays out the charts, in that order.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.util.CommodityChangeListener;

class CommodityChangeHandler implements CommodityChangeListener {
    final ConsultancyChartFragment owner;

    CommodityChangeHandler(ConsultancyChartFragment consultancychartfragment) {
        owner = consultancychartfragment;
    }

    public void onCommodityChange() {
    	ConsultancyChartFragment.mainChart.setChartType(ConsultancyMainContentChart.chartStyle);
    	owner.reload();
        owner.relayoutCharts();
    }
}
