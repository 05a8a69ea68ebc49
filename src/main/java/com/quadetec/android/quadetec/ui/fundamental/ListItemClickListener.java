/*
 * Handles a tap on the broker trade detail list. The tapped item's position and the list's branch
 * info are passed with the current branch to FundamentalsFacade.loadQuote, and then the broker
 * switches content with showContent(8, 2).
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.fundamentals.BrokerTradeDetailItem;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final FundamentalBroker broker ;
	
	ListItemClickListener(FundamentalBroker broker)
	{
		this.broker = broker ;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		// A position equal to the item count has no data item behind it and is ignored; smaller
		// positions index the items directly.
		if(FundamentalsFacade.getBrokerTradeDetailData().getItems().size() != position)
		{
			BrokerTradeDetailItem item = (BrokerTradeDetailItem) FundamentalsFacade.getBrokerTradeDetailData().getItems().get(position);
			PortfolioEntry entry = FundamentalsFacade.getBrokerTradeDetailData().getBranchInfo();
			FundamentalsFacade.loadQuote(FundamentalsFacade.getCurrentBranch(), entry, item.getPosition());
			broker.showContent(8, 2);
		}
	}

}
