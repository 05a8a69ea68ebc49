/*
 * Runnable that tells the owner's adapterB its data changed; adapterB must already be non-null
 * when it runs.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class AdapterRefreshRunnable implements Runnable {
    final StockManageMainActivity owner;

    AdapterRefreshRunnable(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapterB.notifyDataSetChanged();
    }
}
