/*
 * Runs on the UI thread after a symbol was added to a portfolio. It shows a toast made of the
 * add_portfolio text, a colon and that portfolio's name, then refreshes the track list.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NotifyAddedRunnable implements Runnable {

	final WatchlistConfirmListener parent;
	private final int position;

	/**
	 * addedIndex is the chosen portfolio's index into portfolioNames.
	 */
	NotifyAddedRunnable(WatchlistConfirmListener parent, int addedIndex) {
		this.parent = parent;
		this.position = addedIndex;
	}

	@Override
	public void run() {
		ToastHelper.showToast(this.parent.clickListener.adapter.activity.context,
				new StringBuilder(String.valueOf(this.parent.clickListener.adapter.activity.context.getResources().getString(ResourceIds2.add_portfolio)))
						.append(":").append(this.parent.clickListener.adapter.portfolioNames[this.position]).toString());
		this.parent.clickListener.adapter.activity.adapter.notifyDataSetChanged();
	}
}
