/*
 * A Runnable whose only action is calling delayedRefresh on the activity it was built with.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class ExponentRefreshTask implements java.lang.Runnable{

	final ExponentInfActivity activity;
	ExponentRefreshTask(ExponentInfActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.delayedRefresh();
		
	}	
}
