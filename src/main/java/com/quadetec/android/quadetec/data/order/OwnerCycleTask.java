/*
 * Wraps a call that closes the stored client's socket in a Runnable, so it can be handed to an
 * executor.
 */
package com.quadetec.android.quadetec.data.order;

class OwnerCycleTask implements Runnable {
    final SocketClient owner;

    OwnerCycleTask(SocketClient socketClient) {
        this.owner = socketClient;
    }

    @Override
    public void run() {
        this.owner.closeSocket();
    }
}
