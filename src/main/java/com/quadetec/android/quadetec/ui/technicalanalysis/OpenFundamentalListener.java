/*
 * Click handler for a branch ranking row. It switches the chart fragment to branch mode and opens
 * the fundamentals broker screen for that row's branch.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.fundamentals.BranchRankingItem;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;

class OpenFundamentalListener implements View.OnClickListener
{
	final BranchRankingAdapter owner;

	private final BranchRankingItem brokerInfo;

	OpenFundamentalListener(final BranchRankingAdapter param, final BranchRankingItem brokerData)
	{
		this.owner = param;
		this.brokerInfo = brokerData;
	}
	
	@Override
	public void onClick(View v) 
	{
		TechnicalChartFragment.setBranchMode(true);
		// The broker code and name are stored in static fields of FundamentalBroker before the
		// activity starts. The name is looked up in BrokerBranchCache by that same code.
		FundamentalBroker.brokerCode=this.brokerInfo.getBranchCode();
		FundamentalBroker.brokerName=BrokerBranchCache.getByCode(FundamentalBroker.brokerCode).getName();
		
		//transit to fundamental
		Bundle onBundle = new Bundle();
		onBundle.putString("Location", "1:2");
		
		// Opens FragmentTabActivity with the Location extra "1:2". FLAG_ACTIVITY_CLEAR_TOP clears
		// any activities above an existing instance of it.
		Intent intent = new Intent();
		intent.setClass(this.owner.owner.activity, FragmentTabActivity.class);
		intent.putExtras(onBundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.owner.owner.activity.startActivity(intent);
				
	}
}
