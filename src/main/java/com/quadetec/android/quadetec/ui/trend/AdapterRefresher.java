/*
 * Redraws the fragment's trend list; RefreshCycle queues it after clearing the loading flags.
 */
package com.quadetec.android.quadetec.ui.trend;

class AdapterRefresher implements Runnable{

	final RefreshCycle parent;
	
	AdapterRefresher(RefreshCycle parent){
		this.parent=parent;
	}
	
	@Override
	public void run() {
		// The fragment is reached through RefreshCycle, then AdapterNotifier, then TrendRefresher.
		parent.parent.parent.trendFragment.resultAdapter
		.notifyDataSetChanged();
	}
	
};
