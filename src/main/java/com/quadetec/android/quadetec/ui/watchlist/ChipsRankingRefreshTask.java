/*
 * Reloads the stock names, shows the DataStore name as the title, clears the enabled flag that the
 * dialogs set, then redraws the list.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.parser.DataStore;

class ChipsRankingRefreshTask implements Runnable {
	final ChipsRankingActivity activity;
	ChipsRankingRefreshTask(ChipsRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadStockNames();
		activity.titleView.setText(DataStore.getName());

		// refresh
		activity.enabled = false;
		activity.adapter.notifyDataSetChanged();
	}
}
