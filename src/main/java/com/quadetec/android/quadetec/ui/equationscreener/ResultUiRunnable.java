/*
 * Posted to the UI thread by QueryResultCallback once a result is saved, so the activity can show
 * the status dialog for that result.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

class ResultUiRunnable implements Runnable {
    /**
     * The result id passed to onResult, handed unchanged to showStatusDialog.
     */
    private final int index;
    final QueryResultCallback outer;

    ResultUiRunnable(QueryResultCallback queryResultCallback, int index) {
        this.outer = queryResultCallback;
        this.index = index;
    }

    @Override
    public void run() {
        this.outer.outer.showStatusDialog(this.index);
    }
}
