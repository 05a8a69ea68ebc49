/*
 * Runs on the UI thread on behalf of DelayedRefreshRunnable. It releases scrollLocked and tells
 * the stock list adapter that its data changed, so the rows are redrawn.
 */
package com.quadetec.android.quadetec.ui.watchlist;

final class UiRefreshRunnable implements Runnable
{
	final DelayedRefreshRunnable task;
	
	UiRefreshRunnable(final DelayedRefreshRunnable p_task)
	{
		task = p_task;
	}
	
	@Override
	public void run()
	{
    	final Q98_ActionPlan_T ap = task.actionPlan;
		ap.scrollLocked = false;
		ap.stockListAdapter.notifyDataSetChanged();
	}
}
