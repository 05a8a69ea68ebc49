/*
 * Applies the portfolio selector's group selection on the ManagePortfolio_q98k screen, then shows
 * that screen's guide.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.ui.util.GuideTarget;

class RefreshRunnable2 implements Runnable {
    final ManagePortfolio_q98k owner;

    RefreshRunnable2(ManagePortfolio_q98k portfolio) {
        owner = portfolio;
    }

    public void run() {
        owner.portfolioSelector.applyGroupSelection();
        owner.showGuide(GuideTarget.ManagePortfolio_q98k.ordinal());
    }

}
