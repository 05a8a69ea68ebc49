/*
 * Opens the commodity selector so a commodity can be picked for one slot.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;

class MultiChartItemClickListener implements View.OnClickListener {
    final MultiChartAdapter adapter;
    private final int position;

    MultiChartItemClickListener(MultiChartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The slot index and the selector's starting page and mode travel through static fields,
        // and they are set before startActivity so they are in place when the selector starts.
        MultiChart.pendingChartIndex = this.position;
        CommoditySelectorView.pageIndex = 0;
        CommoditySelectorView.initialMode = 1;
        Intent intent = new Intent();
        intent.setClass(this.adapter.chart, Commodityselector.class);
        this.adapter.chart.startActivity(intent);
    }
}
