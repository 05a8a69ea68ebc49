/*
 * Pushes the DIY screener's data for owner.functionIndex into detailView: its items, the first
 * range value, the search limit and settings rows 0 to 4. It then makes the detail view's root
 * visible. The final flag passed is true only for function indexes below 100.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

class ChartRefreshRunnable implements Runnable {
    final CandlestickView owner;

    ChartRefreshRunnable(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.detailView.updateCandlesticks(owner.diyScreener.getItems(owner.functionIndex),
                owner.diyScreener.getRangeValues(owner.functionIndex)[0],
                owner.diyScreener.getSearchLimit(owner.functionIndex),
                new int[][] { owner.diyScreener.getSettings(owner.functionIndex, 0),
                        owner.diyScreener.getSettings(owner.functionIndex, 1), owner.diyScreener.getSettings(owner.functionIndex, 2),
                        owner.diyScreener.getSettings(owner.functionIndex, 3), owner.diyScreener.getSettings(owner.functionIndex, 4) },
                owner.functionIndex < 100);
        owner.detailView.getRootView().setVisibility(View.VISIBLE);
    }
}
