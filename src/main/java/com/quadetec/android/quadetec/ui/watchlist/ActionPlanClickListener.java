/*
 * Handles the three buttons of the action plan screen: the long and short direction toggles and
 * the add button. Both toggles run the same sequence on the shared Q98_ActionPlan_T. They relabel
 * the headers, cancel the queued refresh and run it once, load conditions for the chosen
 * direction, and flip the button selection. They then reload the watched ids, reset the scroll,
 * rebuild the trade summary store and start a refresh. The add button opens the setting screen and
 * waits for a result.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/*
 * Click ActionPlan
 */
final class ActionPlanClickListener implements View.OnClickListener
{
	final Q98_ActionPlan_T actionPlan;
    
    ActionPlanClickListener(final Q98_ActionPlan_T q98_ap)
	{
    	actionPlan = q98_ap;
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == ViewIds.bt_more)
		{
            actionPlan.buyText.setText(actionPlan.getResources().getString(ResourceIds2.Q98K_item_long_buy));
            actionPlan.sellText.setText(actionPlan.getResources().getString(ResourceIds2.Q98K_item_long_sell));
            // On the long side the profit header uses SP and the loss header uses SL. The short
            // branch swaps them.
            actionPlan.profitText.setText(actionPlan.getResources().getString(ResourceIds2.Q98K_SP));
            actionPlan.lossText.setText(actionPlan.getResources().getString(ResourceIds2.Q98K_SL));

        	actionPlan.clearHighlight = false;
        	// Removes any pending post of refreshTask before running it directly, so it is not
        	// left queued alongside this immediate run.
        	actionPlan.handler.removeCallbacks(actionPlan.refreshTask);
        	actionPlan.refreshTask.run();
        	
            // Passes 1 to select the long condition set here. The short branch passes 2.
            actionPlan.notifyDb5.loadConditions(1);
            v.setSelected(true);
            actionPlan.zeroButton.setSelected(false);
            // The flag must be set before the static loadConditions call and the store below,
            // because both read isMoreDown().
            actionPlan.setMoreDown(true);
            Q98_ActionPlan_T.loadConditions(actionPlan.activity, actionPlan.isMoreDown());
            actionPlan.reloadWatchedIds();
            actionPlan.headScrollList.scrollTo(0, 0);
        	// The summary store is rebuilt with 0 for long and 1 for short, read from the flag set
        	// just above.
        	actionPlan.stockSumDb = new TradeSummaryStore(actionPlan.activity, "stockmanage_sum",(actionPlan.isMoreDown()? 0 : 1));
        	actionPlan.scheduleRefresh();
            actionPlan.startUpdateThread();

		}
		else if(v.getId() == ViewIds.bt_zero)
		{
            actionPlan.buyText.setText(actionPlan.getResources().getString(ResourceIds2.Q98K_item_Short_buy));
            actionPlan.sellText.setText(actionPlan.getResources().getString(ResourceIds2.Q98K_item_Short_sell));
            actionPlan.profitText.setText(actionPlan.getResources().getString(ResourceIds2.Q98K_SL));
            actionPlan.lossText.setText(actionPlan.getResources().getString(ResourceIds2.Q98K_SP));
            
        	actionPlan.clearHighlight = false;
        	actionPlan.handler.removeCallbacks(actionPlan.refreshTask);
        	actionPlan.refreshTask.run();
        	
        	actionPlan.notifyDb5.loadConditions(2);
        
            v.setSelected(true);
            actionPlan.moreButton.setSelected(false);
            actionPlan.setMoreDown(false);
            Q98_ActionPlan_T.loadConditions(actionPlan.activity, actionPlan.isMoreDown());
            actionPlan.reloadWatchedIds();
            actionPlan.headScrollList.scrollTo(0,0);
        	actionPlan.stockSumDb = new TradeSummaryStore(actionPlan.activity, "stockmanage_sum",(actionPlan.isMoreDown()? 0 : 1));
        	actionPlan.scheduleRefresh();
            actionPlan.startUpdateThread();
		}
        else if(v.getId() == ViewIds.add_btn)
        {
        	Intent intent = new Intent();
			intent.setClass(actionPlan, Q98_ActionPlanSettingActivity.class);
			// Uses request code 0, so the result returns to the action plan activity.
			actionPlan.startActivityForResult(intent, 0);	
        }
	}

}
