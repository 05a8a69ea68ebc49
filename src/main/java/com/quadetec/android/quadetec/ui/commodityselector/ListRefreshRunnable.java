package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.List;

class ListRefreshRunnable implements Runnable {
    final ListDataCallback listener;
    private final List list;

    ListRefreshRunnable(ListDataCallback listener, List list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run() {
        // Lets ListDataCallback set the list and run refreshList() on the UI thread.
        this.listener.screen.commodityAdapter.setItems(this.list);
        this.listener.screen.refreshList();
    }
}
