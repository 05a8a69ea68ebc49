/*
 * Starts an asynchronous reload of the sector selection, passing itself wrapped in a
 * RefreshListenerBridge as the listener.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.Sector;

class RefreshCallbackTask implements java.lang.Runnable {
    final CN_Stock stock;

    RefreshCallbackTask(CN_Stock cn_stock) {
        stock = cn_stock;
    }

    @Override
    public void run() {
        Sector.reloadSelectionAsync(new RefreshListenerBridge(this));
    }
}
