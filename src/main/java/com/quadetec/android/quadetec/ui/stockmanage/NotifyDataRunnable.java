/*
 * Runnable that redraws the activity's list by notifying its adapter; like any adapter change, it
 * must run on the UI thread.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

class NotifyDataRunnable implements Runnable {
	final SelectTradeActivity activity;
	
	NotifyDataRunnable(SelectTradeActivity selectTradeActivity) {
		activity = selectTradeActivity;
	}

	public void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
