/*
 * Runnable that passes the stored client to SocketClient.callFlushWriteBuffer each time it runs.
 */
package com.quadetec.android.quadetec.data.order;

class OwnerRefreshTask implements Runnable {
    final SocketClient owner;

    OwnerRefreshTask(SocketClient socketClient) {
        this.owner = socketClient;
    }

    @Override
    public void run() {
        SocketClient.callFlushWriteBuffer(this.owner);
    }
}
