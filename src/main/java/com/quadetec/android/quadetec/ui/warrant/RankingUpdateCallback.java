package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.DoneListener;

/**
 * Parser completion hook; it hands the list refresh to the UI thread.
 */
class RankingUpdateCallback implements DoneListener {
	final WarrantRankingActivity activity;

	RankingUpdateCallback(WarrantRankingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDone() {
		activity.activity.runOnUiThread(activity.refreshRunnable);
	}
}
