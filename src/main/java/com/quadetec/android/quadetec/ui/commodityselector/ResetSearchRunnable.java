/*
 * Sets the screen's lastSectorId to 0 and then refreshes the view, so the refresh starts from that
 * cleared value.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class ResetSearchRunnable implements Runnable {
    final ManagePortfolio_add_q98k screen;

    ResetSearchRunnable(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.lastSectorId = 0;
        screen.refreshView();
    }
}
