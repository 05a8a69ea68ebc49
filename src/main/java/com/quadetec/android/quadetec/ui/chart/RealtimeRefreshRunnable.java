/*
 * Refreshes the count screen on the UI thread after a tick. On large screens it updates the list,
 * the distribution view when volume is shown, and the info panel; otherwise list mode and volume
 * mode each refresh only their own view.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.Quadetec;

class RealtimeRefreshRunnable implements Runnable {
    final RealtimeQuoteListener listener;

    RealtimeRefreshRunnable(RealtimeQuoteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (Quadetec.largeScreen) {
            this.listener.owner.refreshData();
            this.listener.owner.countAdapter.notifyDataSetChanged();
            this.listener.owner.countListView.invalidate();
            if (Trade_distribute.showVolume) {
                this.listener.owner.distributeView.invalidate();
            }
            this.listener.owner.infoMsgView.loadSymbol(this.listener.owner.stockCode);
            // The return keeps the large-screen path from also running the small-screen branches
            // below.
            return;
        }
        if (RealtimeCount.isListMode) {
            this.listener.owner.refreshData();
            this.listener.owner.countAdapter.notifyDataSetChanged();
            this.listener.owner.countListView.invalidate();
        }
        if (Trade_distribute.showVolume && !RealtimeCount.isListMode) {
            this.listener.owner.refreshData();
            this.listener.owner.distributeView.invalidate();
        }
        // Orientation 0 also reloads the info panel for the stock code.
        if (this.listener.owner.orientation == 0) {
            this.listener.owner.infoMsgView.loadSymbol(this.listener.owner.stockCode);
        }
    }
}
