/*
 * Runs the sector and portfolio initialization calls, then posts RefreshUiRunnable so the screen
 * is refreshed on the UI thread once both calls have returned.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class LoadDataRunnable implements Runnable {
    final ManagePortfolio_add_q98k screen;

    LoadDataRunnable(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Sector.initialize();
        PortfolioManager.noop();
        screen.runOnUiThread(new RefreshUiRunnable(this));
    }
}
