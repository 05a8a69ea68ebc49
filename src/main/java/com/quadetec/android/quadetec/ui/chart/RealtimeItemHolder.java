package com.quadetec.android.quadetec.ui.chart;

import android.widget.TextView;

class RealtimeItemHolder {

    final ChartFragment chartFragment;
    TextView nameView;
    TextView valueView;
    TextView changeView;
    TextView volumeView;
    TextView rangeView;
    TextView amountView;

    RealtimeItemHolder(ChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }
}
