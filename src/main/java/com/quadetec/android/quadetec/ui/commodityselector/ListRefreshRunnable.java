package com.quadetec.android.quadetec.ui.commodityselector;

class ListRefreshRunnable implements Runnable {
    final ListDataCallback listener;

    ListRefreshRunnable(ListDataCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Lets ListDataCallback run refreshList() on the UI thread.
        this.listener.screen.refreshList();
    }
}
