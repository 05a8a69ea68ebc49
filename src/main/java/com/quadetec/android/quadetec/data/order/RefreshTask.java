/*
 * Runnable that calls refresh on the SocketConnection it was built with.
 */
package com.quadetec.android.quadetec.data.order;

class RefreshTask implements Runnable {
	final SocketConnection owner;
	RefreshTask(SocketConnection connection) {
		owner = connection;
	}
	
	@Override
	public void run() {
		owner.refresh();
	}
}
