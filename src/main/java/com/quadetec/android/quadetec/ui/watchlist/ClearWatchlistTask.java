/*
 * Clears CN_Stock's static item list and refreshes the screen's list adapter, holding the list's
 * lock throughout.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ClearWatchlistTask implements java.lang.Runnable {
    final CN_Stock stock;

    ClearWatchlistTask(CN_Stock cn_stock) {
        stock = cn_stock;
    }

    @Override
    public void run() {
        synchronized (CN_Stock.itemList) {
            // An empty list returns early, skipping the adapter notification.
            if (CN_Stock.itemList.size() == 0)
                return;
            CN_Stock.itemList.clear();
            stock.listAdapter.notifyDataSetChanged();
        }
    }
}
