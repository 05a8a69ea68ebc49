/*
 * Redraws the Eod_Action_Activity result list after EquationListenerImpl has stored a pattern
 * result for a code.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

class NotifyAdapterRunnable implements Runnable {
    final EquationListenerImpl listener;

    NotifyAdapterRunnable(EquationListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.resultAdapter.notifyDataSetChanged();
    }
}
