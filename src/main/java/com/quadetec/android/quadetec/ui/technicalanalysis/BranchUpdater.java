/*
 * Applies newly loaded broker branch data to whichever of the three sub charts asked for it, then
 * refreshes their labels and selection. A sub chart matches when its multi-branch id equals the
 * branch list in FundamentalsFacade's current broker trade data. A match dismisses that chart's
 * loading dialog, installs the data, reloads and redraws the chart, and turns the main chart's
 * zoom mode back on unless a pinch is in progress.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;

class BranchUpdater implements Runnable
{
	final TechnicalChartFragment owner;

	BranchUpdater(final TechnicalChartFragment param)
	{
		this.owner = param;
	}
	
	@Override
	public void run() 
	{
		
		// The null check must come first because equals is called on the id. Sub chart 1 is paired
		// with dialog A, sub chart 2 with dialog B and sub chart 0 with dialog C.
		if(TechnicalChartFragment.subChart1.getMultiBranchId()!=null&&
				TechnicalChartFragment.subChart1.getMultiBranchId().equals(FundamentalsFacade.getBrokerTradeListData().getBranchList())){
			Log.d("ss","update subchart1");
			if(this.owner.branchLoadingDialogA!=null)
				this.owner.branchLoadingDialogA.dismiss();
			TechnicalChartFragment.subChart1.setBranchReset(false);
			TechnicalChartFragment.subChart1.setBranch(FundamentalsFacade.getBrokerTradeListData());
			TechnicalChartFragment.subChart1.loadValues();
			TechnicalChartFragment.subChart1.invalidate();
			if(TechnicalChartFragment.pinching==false){
				TechnicalChartFragment.mainChart.setZoomMode(true);
			}
			// Only a match on sub chart 1 clears the fragment's branch mode; the other two
			// branches leave it unchanged.
			TechnicalChartFragment.branchMode=false;
		}
		
		if(TechnicalChartFragment.subChart2.getMultiBranchId()!=null&&
				TechnicalChartFragment.subChart2.getMultiBranchId().equals(FundamentalsFacade.getBrokerTradeListData().getBranchList())){
			Log.d("ss","update subchart2");
			if(this.owner.branchLoadingDialogB!=null)
				this.owner.branchLoadingDialogB.dismiss();
			TechnicalChartFragment.subChart2.setBranchReset(false);
			TechnicalChartFragment.subChart2.setBranch(FundamentalsFacade.getBrokerTradeListData());
			TechnicalChartFragment.subChart2.loadValues();
			TechnicalChartFragment.subChart2.invalidate();
			if(TechnicalChartFragment.pinching==false){
				TechnicalChartFragment.mainChart.setZoomMode(true);
			}
		}
		
		if(TechnicalChartFragment.subChart0.getMultiBranchId()!=null&&
				TechnicalChartFragment.subChart0.getMultiBranchId().equals(FundamentalsFacade.getBrokerTradeListData().getBranchList())){
			Log.d("ss","update subchart0");
			if(this.owner.branchLoadingDialogC!=null)
				this.owner.branchLoadingDialogC.dismiss();
			TechnicalChartFragment.subChart0.setBranchReset(false);
			TechnicalChartFragment.subChart0.setBranch(FundamentalsFacade.getBrokerTradeListData());
			TechnicalChartFragment.subChart0.loadValues();
			TechnicalChartFragment.subChart0.invalidate();
			if(TechnicalChartFragment.pinching==false){
				TechnicalChartFragment.mainChart.setZoomMode(true);
			}
		}
		
		// Skipped while cross info is showing or when there are no bars. Otherwise every sub chart
		// refreshes its labels and selects the last bar, which is index 249 for 250 bars.
		if(this.owner.isCrossInfoShowing()==false&&
				this.owner.getBars()!=null&& this.owner.getBars().size()>0){
			TechnicalChartFragment.subChart1.updateLabels(true);
			TechnicalChartFragment.subChart2.updateLabels(true); 
			TechnicalChartFragment.subChart0.updateLabels(true); 
			// set focus number
			int focusNum = this.owner.getBars().size()-1;
			TechnicalChartFragment.subChart1.selectIndex(focusNum); 
			TechnicalChartFragment.subChart2.selectIndex(focusNum); 
			TechnicalChartFragment.subChart0.selectIndex(focusNum);
		} 

	}
}
