package com.quadetec.android.quadetec.ui.order;

/**
 * Runnable that starts the login on the UI thread.
 */
class QueryRefreshRunnable implements Runnable {

    final QueryResultListener outer;

    QueryRefreshRunnable(QueryResultListener listener) {
        outer = listener;
    }

    /**
     * Posted to the UI thread after a successful query when a reload was requested.
     */
    @Override
    public void run() {
        outer.activity.startLogin();
    }
}
