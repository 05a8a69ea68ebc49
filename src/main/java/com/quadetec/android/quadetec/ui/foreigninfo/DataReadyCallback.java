/*
 * Final step of LoadDataRunnable's reload: once the sector selection has been reloaded, it posts
 * RefreshViewRunnable to the UI thread.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import com.quadetec.android.quadetec.data.commodity.SectorCallback;

class DataReadyCallback implements SectorCallback {
    final LoadDataRunnable outer;

    DataReadyCallback(LoadDataRunnable loadDataRunnable) {
        this.outer = loadDataRunnable;
    }

    @Override
    public void onComplete() {
        // The reload can finish on another thread, so the view refresh is posted rather than run
        // here.
        this.outer.outer.runOnUiThread(new RefreshViewRunnable(this));
    }
}
