/*
 * When a portfolio item is received, issues a single daily-period request to DataCache for that
 * item.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;

final class ChartOpenCallback implements ItemReceivedListener
{
	final Q98_ActionPlan_T actionPlan;
    ChartOpenCallback(final Q98_ActionPlan_T q98_ap)
    {
    	actionPlan = q98_ap;
    }
    
	@Override
	public void onItemReceived(PortfolioEntry p_item)
	{
		DataCache.requestSingle(Period.DAILY, p_item);
	}
}
