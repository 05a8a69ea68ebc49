/*
 * Forwards market mover updates to the UI by posting the activity's shared refreshTask through
 * runOnUiThread, so the task's view changes run on the UI thread.
 */
package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.data.quote.MarketMoverListener;

class RealRankingDataListener implements MarketMoverListener {
	
	final EmergingRealRankingActivity activity;
	
	RealRankingDataListener(EmergingRealRankingActivity a) {
		activity = a;
	}
	
	@Override
	public void onUpdate() {
		activity.activity.runOnUiThread(activity.refreshTask);		
	}
}
