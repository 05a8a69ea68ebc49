/*
 * Saves a strategy picked from a flat list for the plan's current stock into the _strategy_in
 * column of the long or short condition table. It resets _target_in and the matching alert item
 * text, refreshes, and closes the alert dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

//====================OnItemClickListener===============
final class StrategyItemClickListener implements AdapterView.OnItemClickListener
{
	final Q98_ActionPlan_T actionPlan;
	
    
	StrategyItemClickListener(final Q98_ActionPlan_T q98_ap)
	{
		actionPlan = q98_ap;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      int pos = position;
    	// Position 6 is stored as -1, the no-strategy value. A tap on row 6 writes -1, and a tap
    	// on row 2 writes 2.
    	if(pos==6)
    	{
    		pos=-1;
    	}
      final String commodityId = actionPlan.stockId;	
      final String strategyName;
      if(actionPlan.isMoreDown())
      {
      	strategyName = "WatchListNotifyCondition_long";
      }
      else
      {
      	strategyName = "WatchListNotifyCondition_short";
      }
         
      final ContentValues val = new ContentValues();
      val.put("_strategy_in", pos);
      val.put("_target_in", "0");
      
      
      actionPlan.notifyDb5.updateRows(strategyName, val, "_commodityID=?", new String[] { commodityId });
    	//save to WiselyNotifySetting
      if(actionPlan.isMoreDown())
      {
      	AlertItem item = WiselyNotifySetting.alertItems.get(commodityId);
    
      	item.setUnitText("0");
      }
      else
      {
      	AlertItem item = WiselyNotifySetting.alertItems.get(commodityId);
        
      	item.setDateText("0");
      }
      actionPlan.scheduleRefresh();
      actionPlan.startUpdateThread();
             
      // The helper is notified after the write so its rows show the new choice before the dialog
      // closes.
      actionPlan.actionPlanHelper.notifyDataSetChanged();
      actionPlan.alertDialog.dismiss();
    }
}
