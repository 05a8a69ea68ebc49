/*
 * Posted to the UI thread when a chain list updates, and calls refresh on the panel behind the
 * quote listener.
 */
package com.quadetec.android.quadetec.ui.option;

class ExpireRefreshRunnable implements Runnable {
	final QuoteUpdateListener owner;
	ExpireRefreshRunnable(QuoteUpdateListener owner) {
		this.owner=owner;
	}
	
	@Override
	public void run() {
		owner.owner.refresh();
	}
	
}
