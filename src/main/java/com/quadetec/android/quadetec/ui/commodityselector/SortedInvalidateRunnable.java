package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.List;

/**
 * UI-thread update after a sorted result: sets the list on the adapter and redraws.
 */
class SortedInvalidateRunnable implements Runnable {
    final SortedResultListener owner;
    private final List symbols;

    SortedInvalidateRunnable(SortedResultListener owner, List symbols) {
        this.owner = owner;
        this.symbols = symbols;
    }

    @Override
    public void run() {
        this.owner.activity.commodityAdapter.setItems(this.symbols);
        this.owner.activity.commodityAdapter.notifyDataSetInvalidated();
    }
}
