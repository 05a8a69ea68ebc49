/*
 * Refreshes the listener's owner only when a snapshot has arrived, clearing the flag so later runs
 * skip it.
 */
package com.quadetec.android.quadetec.ui.option;

class ScrollFlagRunnable2 implements Runnable {

	final QuoteUpdateListener owner;

	ScrollFlagRunnable2(final QuoteUpdateListener owner) {
		this.owner = owner;
	}

	public void run() {

		if (owner.hasReceivedSnapshot) {
			owner.hasReceivedSnapshot = false;
				owner.owner.refresh();
		}
	}
}
