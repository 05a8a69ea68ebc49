/*
 * Parse callback whose onComplete hands the activity's pendingRunnable to runOnUiThread, so the
 * view update runs on the UI thread.
 */
package com.quadetec.android.quadetec.ui.twstock;

import com.quadetec.android.quadetec.data.parser.ParseCallback;

class RankDataListener implements ParseCallback{

	final TechnologyRankActivity activity;

	RankDataListener(TechnologyRankActivity bundle) {
		activity = bundle;
	}

	@Override
	public void onComplete() {
		activity.activity.runOnUiThread(activity.pendingRunnable);
	}
}
