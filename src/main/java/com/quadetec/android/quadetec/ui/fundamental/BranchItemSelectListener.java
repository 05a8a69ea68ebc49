package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.ui.technicalanalysis.ChartHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a tap on a branch button. In trading mode it puts the branch on the sub chart being
 * refreshed; otherwise it returns it through BrokerBranchInOut. Either way the activity closes.
 */
class BranchItemSelectListener implements android.view.View.OnClickListener {
	
	private final int position;
	
	final BranchAdapter adapter ;

	BranchItemSelectListener(BranchAdapter adapter, int position){
		this.adapter = adapter ;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Only one of the main, sub and value refresh flags is used, checked in that order; if
		// none is set, nothing is stored.
		if(FundamentalBroker.tradingMode)
		{
			List<BrokerBranch> branchList = new ArrayList<BrokerBranch>();
			
			if(ChartHost.isMainBarRefresh())
			{
				branchList.add(BrokerBranchCache.getByCode(adapter.broker.branches.get(position).getCode()));
				
				// Reset stays on unless the chart already holds just this one branch code, so
				// picking the same branch again keeps its current data.
				ChartHost.getSubChart1().setBranchReset(true);
				if(ChartHost.getSubChart1().getMultiBrokerBranchId() != null && 
						ChartHost.getSubChart1().getMultiBrokerBranchId().size() == 1 && 
						ChartHost.getSubChart1().getMultiBrokerBranchId().get(0).equals(branchList.get(0).getCode()))
					ChartHost.getSubChart1().setBranchReset(false);
				ChartHost.getSubChart1().setMultiBrokerBranchId(branchList);
				ChartHost.getSubChart1().setBrokerId(adapter.broker.branches.get(position).getRank());
				// firstLoad makes the chart load again with the new branch.
				ChartHost.firstLoad = true ;
			}
			else if(ChartHost.isSubBarRefresh())
			{
				branchList.add(BrokerBranchCache.getByCode(adapter.broker.branches.get(position).getCode()));
				
				ChartHost.getSubChart2().setBranchReset(true);
				if(ChartHost.getSubChart2().getMultiBrokerBranchId() != null && 
						ChartHost.getSubChart2().getMultiBrokerBranchId().size() == 1 && 
						ChartHost.getSubChart2().getMultiBrokerBranchId().get(0).equals(branchList.get(0).getCode()))
					ChartHost.getSubChart2().setBranchReset(false);
				ChartHost.getSubChart2().setMultiBrokerBranchId(branchList);
				ChartHost.getSubChart2().setBrokerId(adapter.broker.branches.get(position).getRank());
				ChartHost.firstLoad = true ;
			}
			else if(ChartHost.isValueBarRefresh())
			{
				branchList.add(BrokerBranchCache.getByCode(adapter.broker.branches.get(position).getCode()));
				
				ChartHost.getSubChart0().setBranchReset(true);
				if(ChartHost.getSubChart0().getMultiBrokerBranchId() != null && 
						ChartHost.getSubChart0().getMultiBrokerBranchId().size() == 1 && 
						ChartHost.getSubChart0().getMultiBrokerBranchId().get(0).equals(branchList.get(0).getCode()))
					ChartHost.getSubChart0().setBranchReset(false);
				ChartHost.getSubChart0().setMultiBrokerBranchId(branchList);
				ChartHost.getSubChart0().setBrokerId(adapter.broker.branches.get(position).getRank());
				ChartHost.firstLoad = true ;
			}
		}
		else
		{
		
			BrokerBranchInOut.branchKey = adapter.broker.branches.get(position).getCode() ;
			BrokerBranchInOut.branchId = adapter.broker.branches.get(position).getRank() ;
		}
		((Activity)adapter.broker.context).finish();
	}

}
