package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.List;

/**
 * UI-thread update after a result from the plain listener: sets the list on the adapter and
 * redraws.
 */
class PlainInvalidateRunnable implements Runnable {
    final PlainResultListener owner;
    private final List symbols;

    PlainInvalidateRunnable(PlainResultListener owner, List symbols) {
        this.owner = owner;
        this.symbols = symbols;
    }

    @Override
    public void run() {
        this.owner.activity.commodityAdapter.setItems(this.symbols);
        this.owner.activity.commodityAdapter.notifyDataSetInvalidated();
    }
}
