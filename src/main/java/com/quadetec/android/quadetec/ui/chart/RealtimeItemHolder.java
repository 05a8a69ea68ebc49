/*
 * Holds the six TextViews of one realtime list row, so the adapter looks them up once per inflated
 * row and reuses them through the row's tag.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.widget.TextView;

class RealtimeItemHolder {

    final RealtimeChartFragment chartFragment;
    TextView nameView;
    TextView valueView;
    TextView changeView;
    TextView volumeView;
    TextView rangeView;
    TextView amountView;

    RealtimeItemHolder(RealtimeChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }
}
