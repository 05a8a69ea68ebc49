package com.quadetec.android.quadetec.ui.order;

/**
 * Runs on the UI thread, posted by SubmitCallback.
 */
class RefreshRunnable implements Runnable {
    final SubmitCallback parent;
    RefreshRunnable(SubmitCallback parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        // Reaches the activity through the callback that created this runnable.
        parent.activity.refreshContractLists();
    }
}
