package com.quadetec.android.quadetec.ui.commodityselector;

class RefreshListRunnable implements Runnable {

    final QuoteCallbackListener listener;

    RefreshListRunnable(QuoteCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Wrapped in a Runnable so refreshList() runs on the UI thread.
        this.listener.screen.refreshList();
    }
}
