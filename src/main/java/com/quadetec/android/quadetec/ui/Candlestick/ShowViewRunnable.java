/*
 * Makes the container visible before recomputing the scale, then in premium menu mode posts the
 * guide display to run after queued work.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.Quadetec;

class ShowViewRunnable implements Runnable {

    final CandlestickAllEditerActivty activity;

    ShowViewRunnable(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.containerLayout.setVisibility(android.view.View.VISIBLE);
        activity.updateScale();
        if (Quadetec.isPremiumMenu()) {
            activity.containerLayout.post(new ShowViewPostRunnable(this));
        }
    }
}
