/*
 * Posts the activity's refreshTask to the UI thread when parsing completes, the same path
 * RealRankingDataListener uses.
 */
package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.data.parser.ParseCallback;

class RealRankingListListener implements ParseCallback {
	
	final EmergingRealRankingActivity activity;
	
	RealRankingListListener(EmergingRealRankingActivity a) {
		activity = a;
	}

	@Override
	public void onComplete() {
		activity.activity.runOnUiThread(activity.refreshTask);
	}
}
