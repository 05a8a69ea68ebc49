/*
 * Receives list results for a sector and hands them to the UI thread, dropping results for any
 * sector other than the screen's current one.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.List;

import com.quadetec.android.quadetec.data.commodity.Sector;

class ListDataCallback implements ResultCallback {
    final ManagePortfolio_add_q98k screen;

    ListDataCallback(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(Sector key, List list) {
        // Guards against stale results: after SectorSelectedListener changes currentItemId,
        // replies for the earlier sector are ignored.
        if (this.screen.currentItemId.equals(key.getSectorId())) {
            this.screen.runOnUiThread(new ListRefreshRunnable(this, list));
        }
    }
}
