/*
 * Stores the tapped branch's code and rank in the static BrokerBranchInOut fields, then finishes
 * the hosting activity so the caller can read them.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class BranchItemClickListener implements AdapterView.OnItemClickListener {

	final FundamentalBroker broker ;
	
	BranchItemClickListener(FundamentalBroker broker)
	{
		this.broker = broker ;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		BrokerBranchInOut.branchKey = broker.branchItems.get(position).getCode() ;
		BrokerBranchInOut.branchId = broker.branchItems.get(position).getRank() ;
		((Activity)broker.context).finish();
	}
}
