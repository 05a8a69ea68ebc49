/*
 * Long-press twin of the branch click listener: it selects the record at the holder's position in
 * the facade's branch trade list and stores its name and cached rank as the selected branch. It
 * then turns on branch chart mode and opens FragmentTabActivity with the same extra and flags.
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

class FundamentalItemLongClickListener implements View.OnLongClickListener {
	final BranchAdapter2 adapter;
	FundamentalItemLongClickListener(BranchAdapter2 adapter){
		this.adapter = adapter;
	}
	@Override
	public boolean onLongClick(View view) {
 		ItemHolder holder= (ItemHolder) view.getTag();
 		TechnicalChartFragment.setBranchMode(true);
 		BrokerBranchRecord data =  (BrokerBranchRecord) 
 				FundamentalsFacade.getBrokerBranchTradeList().getRecordList().get(holder.position);
 		adapter.broker.branchKey = data.getBrokerName();
 		FundamentalBroker.selectedBranchKey = adapter.broker.branchKey;
 		FundamentalBroker.selectedBranchRank = 
 				BrokerBranchCache.getByCode(adapter.broker.branchKey).getRank();
 		// Intent 對象
		Bundle bundle= new Bundle();
   		// Uses the same Location extra as the click listener, so both gestures start the activity
   		// with identical input.
   		bundle.putString( "Location","1:2");
   		Intent intent=new Intent();
   		intent.setClass(adapter.broker.context,FragmentTabActivity.class);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		adapter.broker.context.startActivity(intent);			
		
 		// Returning false leaves the long press unconsumed, so Android may still show a context
 		// menu or, on release, run the view's click listener.
 		return false;

	}

}
