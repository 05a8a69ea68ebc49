/*
 * Runs on the UI thread for TaDataUpdateListener and redraws the InventoryFragment's broker view
 * as the Today_Store tab.
 */
package com.quadetec.android.quadetec.ui.fundamental;

class TaDataRefreshTask implements Runnable {
    final TaDataUpdateListener owner;

    TaDataRefreshTask(TaDataUpdateListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.owner.brokerView.updateLayoutForType(FundamentalTab2.Today_Store.ordinal());
    }
}
