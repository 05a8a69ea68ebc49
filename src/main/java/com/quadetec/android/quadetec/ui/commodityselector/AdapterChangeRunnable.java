package com.quadetec.android.quadetec.ui.commodityselector;

/**
 * Notifies the adapter that its data set changed so every row is redrawn.
 */
class AdapterChangeRunnable implements Runnable {
    final Commodityselector_q98 activity;

    AdapterChangeRunnable(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.commodityAdapter.notifyDataSetChanged();
    }
}
