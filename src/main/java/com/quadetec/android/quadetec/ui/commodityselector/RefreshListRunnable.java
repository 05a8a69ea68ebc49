package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.List;

class RefreshListRunnable implements Runnable {

    final QuoteCallbackListener listener;
    private final List list;

    RefreshListRunnable(QuoteCallbackListener listener, List list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run() {
        // Wrapped in a Runnable so the list is set and refreshList() runs on the UI thread.
        this.listener.screen.commodityAdapter.setItems(this.list);
        this.listener.screen.refreshList();
    }
}
