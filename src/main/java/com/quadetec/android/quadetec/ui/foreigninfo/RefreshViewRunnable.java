/*
 * Runs on the UI thread when a sector reload completes and reselects the entry that was current
 * before it.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

class RefreshViewRunnable implements Runnable {
    final DataReadyCallback outer;

    RefreshViewRunnable(DataReadyCallback dataReadyCallback) {
        this.outer = dataReadyCallback;
    }

    @Override
    public void run() {
        // selectedId is read when this runs, not when it was posted, so a change made in between
        // wins.
        this.outer.outer.outer.selectIndex(this.outer.outer.outer.selectedId);
    }
}
