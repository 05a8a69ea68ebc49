/*
 * Recomputes the chart scale and, in premium menu mode, posts the guide display to the container
 * so it runs after work already queued.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.Quadetec;

class RefreshRunnable implements Runnable {

    final CandlestickAllEditerActivty activity;

    RefreshRunnable(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.updateScale();
        if (Quadetec.isPremiumMenu()) {
            activity.containerLayout.post(new RefreshPostRunnable(this));
        }
    }
}
