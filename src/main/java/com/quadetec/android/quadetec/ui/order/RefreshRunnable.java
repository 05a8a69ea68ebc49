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
        // Reaches the activity through the callback that created this runnable. A form that found no contract when it
        // resumed (no leg yet) is filled now that they came.
        if (parent.activity.nearContract == null) {
            parent.activity.showContracts();
        } else {
            parent.activity.refreshContractLists();
        }
    }
}
