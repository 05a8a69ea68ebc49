/*
 * Runnable that initializes the Sector data, calls PortfolioManager.noop, then posts
 * RefreshRunnable so the open mode is applied.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.commodity.Sector;

class ReloadRunnable implements Runnable {
    final Commodityselector_q98 activity;

    ReloadRunnable(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Sector.initialize();
        PortfolioManager.noop();
        // Posted last, so the UI step starts only after initialization returns.
        this.activity.runOnUiThread(new RefreshRunnable(this));
    }
}
