/*
 * Sets the guide text on the owner first and then shows the tools-view guide; owner.activity must
 * be an ActionMenuActivity, or the cast throws.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.GuideTarget;

class ToolsViewRunnable implements Runnable {
    final CandlestickView owner;

    ToolsViewRunnable(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setGuideText();
        ((ActionMenuActivity) owner.activity).showGuide(GuideTarget.CandlestickToolsView.ordinal());
    }
}
