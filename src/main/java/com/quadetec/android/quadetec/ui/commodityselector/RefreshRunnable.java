/*
 * UI-thread step after ReloadRunnable's background work: makes the activity apply its open mode.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class RefreshRunnable implements Runnable {
    final ReloadRunnable owner;

    RefreshRunnable(ReloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.applyOpenMode();
    }
}
