/*
 * Responds to every portfolio item update by scheduling a screen refresh and starting the update
 * thread on the shared action plan. The updated item itself is not read.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

final class ActionPlanRefreshCallback implements ItemUpdatedListener
{
	final Q98_ActionPlan_T actionPlan;
    ActionPlanRefreshCallback(final Q98_ActionPlan_T q98_ap)
    {
		actionPlan = q98_ap;
	}
    
	@Override
	public void onItemUpdated(PortfolioEntry p_item)
	{
		actionPlan.scheduleRefresh();
        actionPlan.startUpdateThread();
	}

	
}
