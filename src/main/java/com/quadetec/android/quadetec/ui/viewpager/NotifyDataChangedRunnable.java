/*
 * Tells the activity's current grid adapter to redraw; the adapter is read when this runs, not
 * when it is built.
 */
package com.quadetec.android.quadetec.ui.viewpager;

class NotifyDataChangedRunnable implements Runnable {
	final QuoteUpdateListener2 listener;
	
	NotifyDataChangedRunnable(QuoteUpdateListener2 listener) {
		this.listener=listener;
	}
	@Override
	public void run() {
		listener.activity.gridAdapter.notifyDataSetChanged();
	}

}
