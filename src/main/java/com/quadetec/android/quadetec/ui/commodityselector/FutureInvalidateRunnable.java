package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.List;

/**
 * UI-thread update after a result from the future listener: sets the list on the adapter and
 * redraws.
 */
class FutureInvalidateRunnable implements Runnable {
    final FutureResultListener owner;
    private final List symbols;

    FutureInvalidateRunnable(FutureResultListener owner, List symbols) {
        this.owner = owner;
        this.symbols = symbols;
    }

    @Override
    public void run() {
        this.owner.activity.commodityAdapter.setItems(this.symbols);
        this.owner.activity.commodityAdapter.notifyDataSetInvalidated();
    }
}
