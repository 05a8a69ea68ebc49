/*
 * Runnable that refreshes the settings activity's list through the RefreshCallback that created
 * it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class RefreshActivityRunnable implements Runnable {
    final RefreshCallback owner;

    RefreshActivityRunnable(RefreshCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.refreshList();
    }
}
