package com.quadetec.android.quadetec.ui.commodityselector;

/**
 * UI-thread redraw after a sorted result.
 */
class SortedInvalidateRunnable implements Runnable {
    final SortedResultListener owner;

    SortedInvalidateRunnable(SortedResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.commodityAdapter.notifyDataSetInvalidated();
    }
}
