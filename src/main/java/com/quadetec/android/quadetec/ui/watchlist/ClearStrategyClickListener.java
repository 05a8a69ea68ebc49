/*
 * Clears the strategy for one commodity. It unchecks the list, checks the radio button, and writes
 * -1 and "0" to the long or short condition table. It then resets the matching text on the
 * in-memory alert item and refreshes. The column names and commodity id are fixed when the
 * listener is built, so each instance serves one row.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

final class ClearStrategyClickListener implements View.OnClickListener
{
	final Q98_ActionPlan_T actionPlan;
	
	private final ExpandableListView aank;
	private final RadioButton button;
	
	private final String strategyColumn;
	private final String targetColumn;
	
	private final String commodityId;
	
	
	ClearStrategyClickListener(final Q98_ActionPlan_T p_q98_ap,
	                              final ExpandableListView p_aankTarget,
	                              final RadioButton p_button,
	                              final String p_strategyColumn,
	                              final String p_targetColumn,
	                              final String p_commodityId)
	{
		actionPlan = p_q98_ap;
		aank = p_aankTarget;
		button = p_button;
		strategyColumn = p_strategyColumn;
		targetColumn = p_targetColumn;
		commodityId = p_commodityId;
	}

	@Override
	public void onClick(View v)
	{
		aank.clearChoices();
        button.setChecked(true);
        
        final ContentValues val= new ContentValues();
        // -1 is the value that WatchListLoadTask and StrategyGroupExpandListener treat as no
        // strategy.
        val.put(strategyColumn, -1);
        val.put(targetColumn, "0");
        final String strategyName;
        // The direction flag chooses both the table and the alert field to reset: unit text for
        // long, date text for short.
        if(actionPlan.isMoreDown())
        {
        	strategyName = "WatchListNotifyCondition_long";
        }
        else
        {
        	strategyName = "WatchListNotifyCondition_short";
        }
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
        actionPlan.selectDialog.dismiss();
	}
}
