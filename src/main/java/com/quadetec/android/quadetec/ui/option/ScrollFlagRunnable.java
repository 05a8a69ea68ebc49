/*
 * Refreshes the listener's owner only when a quote has arrived, clearing the flag so later runs
 * skip it.
 */
package com.quadetec.android.quadetec.ui.option;

class ScrollFlagRunnable implements Runnable {

	final QuoteUpdateListener owner;

	ScrollFlagRunnable(final QuoteUpdateListener owner) {
		this.owner = owner;
	}

	public void run() {

		if (owner.hasReceivedQuote) {
			owner.hasReceivedQuote = false;
            owner.owner.refresh();
		}
	}


}
