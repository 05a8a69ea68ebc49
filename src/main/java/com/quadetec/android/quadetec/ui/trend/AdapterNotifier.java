/*
 * Refreshes the trend list on the UI thread and schedules a RefreshCycle one minute later.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.os.Handler;

class AdapterNotifier implements Runnable{

	final TrendRefresher parent;
	
	AdapterNotifier(TrendRefresher parent){
		this.parent=parent;
	}
	
	@Override
	public void run() {
		parent.trendFragment.resultAdapter
		.notifyDataSetChanged();

		// stop waiting for pending results after one minute
		new Handler().postDelayed( new RefreshCycle(this)
		, 1000 * 60);
	}
	
}
