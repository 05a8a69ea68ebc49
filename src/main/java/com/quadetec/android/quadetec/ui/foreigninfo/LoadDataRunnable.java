/*
 * Starts an async reload of the sector selection; DataReadyCallback then refreshes the activity's
 * view when it completes.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import com.quadetec.android.quadetec.data.commodity.Sector;

class LoadDataRunnable implements Runnable {
    final ForeignInfoActivity outer;

    LoadDataRunnable(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public void run() {
        // Returns once the async reload has started; the UI work runs later from the callback.
        Sector.reloadSelectionAsync(new DataReadyCallback(this));
    }
}
