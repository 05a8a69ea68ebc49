/*
 * When parsing completes, posts the activity's scroll task to the UI thread, so the header is
 * scrolled to the stored horizontal offset.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.parser.ParseCallback;

class ChipsRankingDataListener implements ParseCallback {
	final ChipsRankingActivity activity;

	ChipsRankingDataListener(ChipsRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.activity.runOnUiThread(activity.scrollTask);
	}
}
