/*
 * Refreshes the fragment's trade views on the UI thread after a quote for the current symbol
 * arrives. List mode refreshes the list, and volume mode without the list redraws the distribution
 * view; the two branches test opposite values of showList. Display mode 0 also attaches the info
 * message.
 */
package com.quadetec.android.quadetec.ui.chart;

class ChartQuoteRefreshTask implements Runnable {
    final ChartQuoteUpdateListener listener;

    ChartQuoteRefreshTask(ChartQuoteUpdateListener chartquoteupdatelistener) {
        listener = chartquoteupdatelistener;
    }

    @Override
    public void run() {
        if (RealtimeCountFragment.showList) {
            listener.owner.refreshTradeView();
            // Skips the list refresh when the list adapter is not yet built.
            if (listener.owner.countAdapter != null) {
                listener.owner.countAdapter.notifyDataSetChanged();
                listener.owner.countListView.invalidate();
            }
        }
        if (Trade_distribute.showVolume && !RealtimeCountFragment.showList) {
            listener.owner.refreshTradeView();
            listener.owner.distributeView.invalidate();
        }
        if (listener.owner.displayMode == 0)
            listener.owner.attachInfoMsg();
    }
}
