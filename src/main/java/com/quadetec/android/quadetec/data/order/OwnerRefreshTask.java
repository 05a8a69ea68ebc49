package com.quadetec.android.quadetec.data.order;

class OwnerRefreshTask implements Runnable {
    final SocketClient owner;

    OwnerRefreshTask(SocketClient socketClient) {
        this.owner = socketClient;
    }

    @Override
    public void run() {
        // Delegates to a synthetic accessor on SocketClient, so the work happens in that class,
        // not here.
        SocketClient.access$500(this.owner);
    }
}
