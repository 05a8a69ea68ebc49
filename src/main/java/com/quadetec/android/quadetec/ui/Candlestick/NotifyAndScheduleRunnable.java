/*
 * Redraws the result list after the pattern query, then posts ClearSelectionRunnable to run one
 * minute later on the current thread's looper.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.os.Handler;

class NotifyAndScheduleRunnable implements Runnable {
    final LoadDataRunnable owner;

    NotifyAndScheduleRunnable(LoadDataRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.resultAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new ClearSelectionRunnable(this), 60000);
    }
}
