/*
 * Posted to the UI thread after the first load pass; it redraws the result list, then closes the
 * progress dialog.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

class NotifyAndCancelRunnable implements Runnable {
    final LoadDataRunnable owner;

    NotifyAndCancelRunnable(LoadDataRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.resultAdapter.notifyDataSetChanged();
        this.owner.activity.progressDialog.cancel();
    }
}
