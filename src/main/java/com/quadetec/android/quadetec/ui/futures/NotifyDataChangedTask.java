/*
 * Runs on the UI thread and tells the activity's adapter that its data changed, so the list
 * redraws.
 */
package com.quadetec.android.quadetec.ui.futures;

class NotifyDataChangedTask implements Runnable {
	final QuoteUpdateListener quoteListener;
	NotifyDataChangedTask(QuoteUpdateListener quoteListener) {
		this.quoteListener = quoteListener;
	}
	@Override
	public void run() {
		 quoteListener.activity.adapter.notifyDataSetChanged();
	}
}
