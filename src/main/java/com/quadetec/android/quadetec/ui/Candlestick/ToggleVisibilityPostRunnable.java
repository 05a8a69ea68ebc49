/*
 * Calls showGuide and then showGuide for the CandlestickAllEditerActivity target ordinal, not the
 * ...Activity2 target the other post runnables use.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.GuideTarget;

class ToggleVisibilityPostRunnable implements Runnable {

    final ToggleVisibilityRunnable parent;

    ToggleVisibilityPostRunnable(ToggleVisibilityRunnable outer) {
        super();
        this.parent = outer;
    }

    public void run() {
        parent.activity.showGuide();
        parent.activity.showGuide(GuideTarget.CandlestickAllEditerActivity.ordinal());
    }
}
