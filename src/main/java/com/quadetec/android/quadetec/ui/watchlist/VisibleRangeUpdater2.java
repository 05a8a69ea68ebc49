/*
 * Passes the list's visible row range and the watched items to Sector.setPage.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.Sector;

class VisibleRangeUpdater2 implements java.lang.Runnable {
    final StockListRefresher refresher;

    VisibleRangeUpdater2(StockListRefresher stocklistrefresher) {
        refresher = stocklistrefresher;
    }

    @Override
    public void run() {
        // The last position gets one added, so the second argument is one past the last visible
        // row: rows 3 to 9 give 3 and 10.
        Sector.setPage(refresher.stock.headScroll.getListView().getFirstVisiblePosition(), refresher.stock.headScroll.getListView().getLastVisiblePosition() + 1, CN_Stock.watchedItems);
    }
}
