package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touches to the owner's host only while trendlinechart has neither drawEnabled nor
 * deleteMode set, and reports the event as consumed only in that case.
 */
class ChartTouchListener implements View.OnTouchListener {
    final MainContentChart owner;

    ChartTouchListener(MainContentChart owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean drawn = false;

        if ((!trendlinechart.drawEnabled) && (!trendlinechart.deleteMode)) {
            owner.host.handleTouch(event);
            drawn = true;
        }
        return drawn;
    }
}
