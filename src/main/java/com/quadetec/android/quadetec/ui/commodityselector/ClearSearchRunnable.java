/*
 * Runnable that reruns the activity's search with the flag false, whereas SearchTextWatcher passes
 * true.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class ClearSearchRunnable implements Runnable {
    final Commodityselector_q98 activity;

    ClearSearchRunnable(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runSearch(false);
    }
}
