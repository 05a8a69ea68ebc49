package com.quadetec.android.quadetec.ui.commodityselector;

/**
 * UI-thread redraw after a result from the plain listener.
 */
class PlainInvalidateRunnable implements Runnable {
    final PlainResultListener owner;

    PlainInvalidateRunnable(PlainResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.commodityAdapter.notifyDataSetInvalidated();
    }
}
