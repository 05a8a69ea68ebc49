/*
 * Passes the list refresh to the UI thread, but only while the plan's refreshState is 1. In any
 * other state, the run does nothing.
 */
package com.quadetec.android.quadetec.ui.watchlist;

final class DelayedRefreshRunnable implements Runnable
{
	final Q98_ActionPlan_T actionPlan;

	DelayedRefreshRunnable(final Q98_ActionPlan_T q98_ap)
	{
		actionPlan = q98_ap;
	}
	
	@Override
	public void run()
	{
		if(actionPlan.refreshState == 1)
		{
			actionPlan.runOnUiThread(new UiRefreshRunnable(this));
		}
	}
}
