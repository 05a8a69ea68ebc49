/*
 * Receive loop on the shared connection that processes data after each positive read and ends
 * after a connection check on a negative read.
 */
package com.quadetec.android.quadetec.data.client;

class ClientLoopTask implements java.lang.Runnable {
	public void run() {
		Thread me = Thread.currentThread();
		int n;
		// Replacing or clearing Client.receiveThread stops this loop at the next check, after the
		// current read returns.
		while (Client.receiveThread == me) {
			n = Client.stockConnection.read();
			if (n > 0) {
				// Data received.
				Client.running = true;
				Client.processReceiveBuffer();
			} else if (n < 0) {
				// Assume socket error.
				Client.checkConnection();
				return;
			}
		}
	}
};
