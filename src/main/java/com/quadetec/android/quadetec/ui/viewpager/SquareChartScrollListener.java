/*
 * Acts only when a chart list stops scrolling, since onScroll does nothing. At idle it reads the
 * first visible position and the number of laid-out child views. If a client session is logged in,
 * it asks SquareChartList to fill its page for that range, and in the two square modes it then
 * subscribes the resulting pageQuotes.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.AbsListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class SquareChartScrollListener implements AbsListView.OnScrollListener {

    final SquareChartList list;
    SquareChartScrollListener(SquareChartList list) {
        this.list = list;
    }

    @Override
    public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view,int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                int first = view.getFirstVisiblePosition();
                view.getLastVisiblePosition();
                int count = view.getChildCount();
                if (Client.isLoggedIn()) {
                    SquareChartList.fillPage(first,count);
                    if (Quadetec.isSquareCMode() || Quadetec.isSquareBMode()) {
                        StockRecord.subscribeItems(SquareChartList.pageQuotes,0);
                    }
                }
                break;
        }
    }
}
