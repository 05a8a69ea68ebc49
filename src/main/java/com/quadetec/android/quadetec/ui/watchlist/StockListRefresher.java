/*
 * Does nothing unless Client reports a login; otherwise posts a VisibleRangeUpdater2 through
 * headScroll, which later reads the list's visible range.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.client.Client;

class StockListRefresher implements java.lang.Runnable {
    final CN_Stock stock;

    StockListRefresher(CN_Stock cn_stock) {
        stock = cn_stock;
    }

    @Override
    public void run() {
        if (Client.isLoggedIn())
            stock.headScroll.post(new VisibleRangeUpdater2(this));
    }
}
