/*
 * Touch listener that hides the chart's static note tip on any touch event and returns false, so
 * the touched view still handles the event itself.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.MotionEvent;
import android.view.View;

class HideOnTouchListener implements View.OnTouchListener {
    final TechnicalChartFragment chart;

    HideOnTouchListener(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        TechnicalChartFragment.noteTip.setVisibility(View.GONE);
        return false;
    }
}
