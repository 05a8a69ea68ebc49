/*
 * Each click advances the chart period through 0, 1, 2 and back to 0, then refreshes the period
 * label and the chart scale.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

public class CycleClickListener implements android.view.View.OnClickListener {

    final CandlestickAllEditerActivty activity;

    public CycleClickListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        // Any period of 2 or more wraps to 0.
        if (activity.chartPeriod < 2) {
            activity.chartPeriod++;
        } else {
            activity.chartPeriod = 0;
        }
        activity.showPeriodLabel(activity.chartPeriod);
        activity.updateScale();
    }
}
