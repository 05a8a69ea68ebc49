/*
 * Re-queries branch trade data with the broker's current query, shared period, day count and
 * direction, then rebuilds the broker layout from page 8.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;

class RefreshClickListener implements View.OnClickListener {
	
	final FundamentalBroker broker;
	
	RefreshClickListener(FundamentalBroker fundamentalBroker) {
		broker = fundamentalBroker;
	}

    @Override
    public void onClick(View v) {
        FundamentalsFacade.queryByBranch(broker.currentQuery, FundamentalBroker.branchPeriod, broker.dayCount2, broker.tradeDirection);
        
        // Old views are removed first, so the layout stays empty when buildPage returns null.
        broker.removeAllViews();
        
        if (broker.buildPage(8, 0) != null) {
            broker.addView(broker.buildPage(8, 0));
        }	    
    }
}
