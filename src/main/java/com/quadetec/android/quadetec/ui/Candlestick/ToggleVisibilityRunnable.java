/*
 * After recomputing the scale, shows the edit area when the trendline area is not visible and
 * hides it otherwise, so the two do not show together. In premium menu mode it then posts the
 * guide display.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class ToggleVisibilityRunnable implements Runnable {

    final CandlestickAllEditerActivty activity;

    ToggleVisibilityRunnable(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.updateScale();
        if (activity.trendlineArea.getVisibility() != View.VISIBLE) {
            activity.editArea.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the edit area's space in the layout, unlike GONE.
            activity.editArea.setVisibility(View.INVISIBLE);
        }
        if (Quadetec.isPremiumMenu()) {
            activity.containerLayout.post(new ToggleVisibilityPostRunnable(this));
        }
    }
}
