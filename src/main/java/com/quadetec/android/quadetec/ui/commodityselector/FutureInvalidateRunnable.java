package com.quadetec.android.quadetec.ui.commodityselector;

/**
 * UI-thread redraw after a result from the future listener.
 */
class FutureInvalidateRunnable implements Runnable {
    final FutureResultListener owner;

    FutureInvalidateRunnable(FutureResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.commodityAdapter.notifyDataSetInvalidated();
    }
}
