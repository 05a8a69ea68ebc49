/*
 * Acts on a tap on a branch button bound by BranchAdapter, then finishes the hosting activity. In
 * multi-broker mode, TechnicalChartFragment's refresh checks pick the chart: main bar goes to sub
 * chart 1, sub bar to sub chart 2, and value bar to sub chart 0. That chart gets a one-element
 * branch list and the branch rank as its broker id, and firstLoad is set. Otherwise the code and
 * rank go to BrokerBranchInOut.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;

import java.util.ArrayList;
import java.util.List;

class BranchItemSelectListener implements android.view.View.OnClickListener {
	
	/**
	 * Index into broker.branchItems, fixed when the adapter binds the button.
	 */
	private final int position;
	
	final BranchAdapter adapter ;

	BranchItemSelectListener(BranchAdapter adapter, int position){
		this.adapter = adapter ;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(FundamentalBroker.multiBrokerMode)
		{
			// If none of the three refresh checks holds, the list stays empty and no chart
			// changes, but the activity still closes.
			List<BrokerBranch> branchList = new ArrayList<BrokerBranch>();
			
			if(TechnicalChartFragment.isMainBarRefresh())
			{
				branchList.add(BrokerBranchCache.getByCode(adapter.broker.branchItems.get(position).getCode()));
				
				// A reset is assumed and then cancelled only when the chart already holds exactly
				// this one branch. For example, a current list [A] and a tap on A gives reset
				// false, while [A, B] or [C] gives true.
				TechnicalChartFragment.getSubChart1().setBranchReset(true);
				if(TechnicalChartFragment.getSubChart1().getMultiBrokerBranchId() != null && 
						TechnicalChartFragment.getSubChart1().getMultiBrokerBranchId().size() == 1 && 
						TechnicalChartFragment.getSubChart1().getMultiBrokerBranchId().get(0).equals(branchList.get(0).getCode()))
					TechnicalChartFragment.getSubChart1().setBranchReset(false);
				// The previous-selection check above has to run before this assignment replaces
				// the list it reads.
				TechnicalChartFragment.getSubChart1().setMultiBrokerBranchId(branchList);
				TechnicalChartFragment.getSubChart1().setBrokerId(adapter.broker.branchItems.get(position).getRank());
				TechnicalChartFragment.firstLoad = true ;
			}
			else if(TechnicalChartFragment.isSubBarRefresh())
			{
				branchList.add(BrokerBranchCache.getByCode(adapter.broker.branchItems.get(position).getCode()));
				
				TechnicalChartFragment.getSubChart2().setBranchReset(true);
				if(TechnicalChartFragment.getSubChart2().getMultiBrokerBranchId() != null && 
						TechnicalChartFragment.getSubChart2().getMultiBrokerBranchId().size() == 1 && 
						TechnicalChartFragment.getSubChart2().getMultiBrokerBranchId().get(0).equals(branchList.get(0).getCode()))
					TechnicalChartFragment.getSubChart2().setBranchReset(false);
				TechnicalChartFragment.getSubChart2().setMultiBrokerBranchId(branchList);
				TechnicalChartFragment.getSubChart2().setBrokerId(adapter.broker.branchItems.get(position).getRank());
				TechnicalChartFragment.firstLoad = true ;
			}
			else if(TechnicalChartFragment.isValueBarRefresh())
			{
				branchList.add(BrokerBranchCache.getByCode(adapter.broker.branchItems.get(position).getCode()));
				
				TechnicalChartFragment.getSubChart0().setBranchReset(true);
				if(TechnicalChartFragment.getSubChart0().getMultiBrokerBranchId() != null && 
						TechnicalChartFragment.getSubChart0().getMultiBrokerBranchId().size() == 1 && 
						TechnicalChartFragment.getSubChart0().getMultiBrokerBranchId().get(0).equals(branchList.get(0).getCode()))
					TechnicalChartFragment.getSubChart0().setBranchReset(false);
				TechnicalChartFragment.getSubChart0().setMultiBrokerBranchId(branchList);
				TechnicalChartFragment.getSubChart0().setBrokerId(adapter.broker.branchItems.get(position).getRank());
				TechnicalChartFragment.firstLoad = true ;
			}
		}
		else
		{
		
			BrokerBranchInOut.branchKey = adapter.broker.branchItems.get(position).getCode() ;
			BrokerBranchInOut.branchId = adapter.broker.branchItems.get(position).getRank() ;
		}
		((Activity)adapter.broker.context).finish();
	}

}
