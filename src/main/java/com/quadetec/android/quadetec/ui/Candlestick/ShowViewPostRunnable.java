/*
 * Calls the activity's no-argument showGuide and then showGuide for the
 * CandlestickAllEditerActivity2 target, passed as its enum ordinal.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.GuideTarget;

class ShowViewPostRunnable implements Runnable {

    final ShowViewRunnable parent;

    ShowViewPostRunnable(ShowViewRunnable outer) {
        super();
        this.parent = outer;
    }

    public void run() {
        parent.activity.showGuide();
        parent.activity.showGuide(GuideTarget.CandlestickAllEditerActivity2.ordinal());
    }
}
