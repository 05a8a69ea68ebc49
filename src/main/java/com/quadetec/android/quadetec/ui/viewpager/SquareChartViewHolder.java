/*
 * Holds one square-chart cell's name, price and change views, its trend chart and its activity, so
 * recycled cells can reuse them.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.chart.ChartViewForTrend;

class SquareChartViewHolder {
    final SquareChartListActivity activity;
    TextView nameView;
    TextView priceView;
    TextView changeView;
    ChartViewForTrend chartView;

    SquareChartViewHolder(SquareChartListActivity activity) {
        this.activity = activity;
    }
}
