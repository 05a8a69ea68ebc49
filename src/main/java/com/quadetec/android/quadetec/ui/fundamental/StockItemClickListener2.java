/*
 * Handles a tap in the broker branch trade list. It resolves the tapped record's code to a branch,
 * copies the record's four figures and the list turnover into the static FundamentalBroker.values,
 * clears useDefaultBroker, and shows content (8, 1). broker.clickable decides whether the tap is
 * acted on.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeList;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchRecord;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;

class StockItemClickListener2 implements AdapterView.OnItemClickListener {

	final FundamentalBroker broker ;
	
	StockItemClickListener2(FundamentalBroker broker)
	{
		this.broker = broker ;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
	{
		// the flag suppresses one click and is cleared afterwards
		if(!broker.clickable)
    	{
    		// The record's broker name is used as the branch code for the BrokerBranchCache
    		// lookup.
    		String branchCode = ((BrokerBranchRecord) FundamentalsFacade.getBrokerBranchTradeList().getRecordList().get(position)).getBrokerName();
    		BrokerBranch branch = BrokerBranchCache.getByCode(branchCode);
    		// An unknown code ends the tap here, so on this path clickable is not reset and values
    		// keeps its earlier contents.
    		if (branch == null) return;
        	broker.brokerSource = ((BrokerBranchRecord) FundamentalsFacade.getBrokerBranchTradeList().getRecordList().get(position)) ;
        	if(broker.brokerSource != null)
        	{
        		// Fills values in a fixed order: buy volume, sell volume, buy price, sell price,
        		// turnover.
        		FundamentalBroker.values[0] = broker.brokerSource.getFirst() ;
        		FundamentalBroker.values[1] = broker.brokerSource.getSecond() ;
        		FundamentalBroker.values[2] = broker.brokerSource.getThird() ;
        		FundamentalBroker.values[3] = broker.brokerSource.getFourth() ;
        		FundamentalBroker.values[4] = BrokerBranchTradeList.getTurnover() ;
        	}
        	broker.useDefaultBroker = false;
    		broker.showContent(8, 1);
    	}
		// Runs after a tap that was acted on and after one that was skipped, but not after the
		// unknown-branch return above.
		broker.clickable = false ;
	}
}
