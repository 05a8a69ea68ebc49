/*
 * Posted to the UI thread to refresh the scan screen's adapter, because scan callbacks arrive off
 * the main thread.
 */
package com.quadetec.android.quadetec.ui.trend;

class NotifyDataSetChangedRunnable implements Runnable {

    final QuoteUpdateListener listener;

    NotifyDataSetChangedRunnable(QuoteUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.resultAdapter.notifyDataSetChanged();
    }
}
