/*
 * Handles the back button on the broker screen in two stages. If the branch list is showing, it
 * returns to the header view. If the header is showing, it closes the hosting activity. In
 * multi-broker mode, before closing, it clears the branch selection on whichever sub chart is
 * being refreshed and sets TechnicalChartFragment.firstLoad so the chart loads again.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.view.View;

import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.resources.ResourceIds2;

class BackClickListener implements android.view.View.OnClickListener  {

	final FundamentalBroker broker ;
	
	BackClickListener(FundamentalBroker broker)
	{
		this.broker = broker ;
	}

	@Override
	public void onClick(View view) 
	{
        // A visible header means the user is already at the top level, so back leaves the screen.
        if(broker.headerLayout.getVisibility() == View.VISIBLE)
        {
        	if(FundamentalBroker.multiBrokerMode)
    		{
    			if(TechnicalChartFragment.isMainBarRefresh())
    			{
    				TechnicalChartFragment.getSubChart1().setMultiBrokerBranchId(null);
    				TechnicalChartFragment.getSubChart1().setBrokerId(0);
    				TechnicalChartFragment.getSubChart1().setBranchReset(true);
    				TechnicalChartFragment.firstLoad = true ;
    			}
    			else if(TechnicalChartFragment.isSubBarRefresh())
    			{
    				TechnicalChartFragment.getSubChart2().setMultiBrokerBranchId(null);
    				TechnicalChartFragment.getSubChart2().setBrokerId(0);
    				TechnicalChartFragment.getSubChart2().setBranchReset(true);
    				TechnicalChartFragment.firstLoad = true ;
    			}
    		}
        	((Activity)broker.context).finish();
        }
        else if(broker.branchLayout.getVisibility() == View.VISIBLE)
        {
          // The branch title is cleared and the company label restored before the layouts swap, so
          // the header does not keep the previous branch.
          broker.branchTitle.setText("");
          broker.companyTypeText.setText(broker.getResources().getString(ResourceIds2.head_company));
  		  broker.headerLayout.setVisibility(View.VISIBLE);
  		  broker.branchLayout.setVisibility(View.GONE);
        }		
	}
}
