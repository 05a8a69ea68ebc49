/*
 * Fills each slot of the fragment's separatorViews array with a view from
 * CandlestickScreener.createView.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;

class ViewBuilderTask implements Runnable {
    final TechnicalChartFragment chart;

    ViewBuilderTask(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (int i = 0; i < this.chart.separatorViews.length; i++) {
            View strip = null;
            // Slots 0–23 use type 0 with i/12 giving 0 or 1. Slots 24–47 use type 1, but i/36
            // gives 0 for 24–35 and 1 for 36–47. i%12 is always 0 to 11, and slots from 48 on are
            // set to null.
            if (i < 24) {
                strip = CandlestickScreener.createView(this.chart.hostActivity, 0, i / 12, i % 12, 20);
            } else if (i < 48) {
                strip = CandlestickScreener.createView(this.chart.hostActivity, 1, i / 36, i % 12, 20);
            }
            this.chart.separatorViews[i] = strip;
        }
    }
}
