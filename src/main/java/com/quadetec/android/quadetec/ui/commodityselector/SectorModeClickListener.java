/*
 * Click handler that switches the screen to sector mode and then resets the search.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

class SectorModeClickListener implements View.OnClickListener {
    final ManagePortfolio_add_q98k screen;

    SectorModeClickListener(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.viewMode = ViewMode.SECTOR;
        // Click handlers run on the UI thread, where runOnUiThread executes immediately, so
        // resetSearch already sees SECTOR.
        screen.runOnUiThread(new SectorModeRunnable(this));
    }
}
