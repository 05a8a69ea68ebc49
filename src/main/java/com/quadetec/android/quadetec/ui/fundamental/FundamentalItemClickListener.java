/*
 * On a click in a branch list, finds the clicked record in the facade's branch trade list by the
 * position on the row's ItemHolder tag. It stores the record's broker name, and that name's cached
 * rank, as the selected branch in both the adapter's owner and FundamentalBroker's statics. It
 * then turns on branch chart mode and opens FragmentTabActivity.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchRecord;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;

class FundamentalItemClickListener implements View.OnClickListener {
	final BranchAdapter2 adapter;
	FundamentalItemClickListener(BranchAdapter2 adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		ItemHolder holder = (ItemHolder) view.getTag();
		TechnicalChartFragment.setBranchMode(true);
		// The index comes from the holder, so the holder's position must follow the order of the
		// facade's record list.
		BrokerBranchRecord data = (BrokerBranchRecord) FundamentalsFacade.getBrokerBranchTradeList().getRecordList().get(holder.position);
		adapter.broker.branchKey = data.getBrokerName();
		FundamentalBroker.selectedBranchKey = adapter.broker.branchKey;
 		FundamentalBroker.selectedBranchRank = 
 				BrokerBranchCache.getByCode(adapter.broker.branchKey).getRank();
		// Intent 對象
		Bundle bundle= new Bundle();
   		bundle.putString( "Location","1:2");
   		Intent intent=new Intent();
   		intent.setClass(adapter.broker.context,FragmentTabActivity.class);
		intent.putExtras(bundle);
		// NEW_TASK lets the start work from a context that is not an Activity; CLEAR_TOP clears
		// activities above an existing FragmentTabActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		adapter.broker.context.startActivity(intent);			

	}

}
