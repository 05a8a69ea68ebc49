/*
 * Each run flips showColors, schedules a refresh, and posts the plan's refreshTask again 900 ms
 * later.
 */
package com.quadetec.android.quadetec.ui.watchlist;

final class BlinkRunnable2 implements Runnable
{
	final Q98_ActionPlan_T actionPlan;
    
	BlinkRunnable2(final Q98_ActionPlan_T q98_ap)
	{
		actionPlan = q98_ap;
	}
	
	@Override
	public void run()
	{
		actionPlan.showColors = ! actionPlan.showColors;
        actionPlan.scheduleRefresh();
        actionPlan.handler.postDelayed(actionPlan.refreshTask, 900);
	}
}
