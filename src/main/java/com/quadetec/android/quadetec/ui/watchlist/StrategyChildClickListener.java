/*
 * Saves a strategy picked from the four-group chooser for one commodity. The group and child are
 * folded into one flat index by adding the sizes of the groups before it. That index is written to
 * the strategy column of the long or short condition table, with the target reset to "0". The
 * in-memory alert item's matching text is reset, then the screen refreshes and the dialog closes.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

final class StrategyChildClickListener implements ExpandableListView.OnChildClickListener
{
	final Q98_ActionPlan_T actionPlan;
	
	private final RadioButton button;
	private final String strategyColumn;
	private final String targetColumn;
	private final String commodityId;
	
	StrategyChildClickListener(final Q98_ActionPlan_T p_q98_ap,
	                              final RadioButton p_button,
	                              final String p_strategyColumn,
	                              final String p_targetColumn,
	                              final String p_commodityId)
	{
		actionPlan = p_q98_ap;
		button = p_button;
		strategyColumn = p_strategyColumn;
		targetColumn = p_targetColumn;
		commodityId = p_commodityId;
	}
    
	@Override
	public boolean onChildClick(ExpandableListView aank, View v, int groupPosition, int childPosition, long id)
	{
        // Unchecks the no-strategy radio button so that only the list pick appears chosen.
        button.setChecked(false);
        
		
        final int itemPosition = aank.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
        aank.setItemChecked(itemPosition, true);
        // Offsets follow the group order: long strategies, short strategies, long targets, then
        // the last group. For example, if each array has 12 names, group 2 child 3 becomes 27,
        // which the 12-per-group decoding elsewhere reads back as group 2 child 3.
        if(groupPosition == 0)
        {
        	
        }
        else if(groupPosition == 1)
        {
        	childPosition += actionPlan.longStrategyNames.length;
        }
        else if(groupPosition == 2)
        {
        	childPosition += actionPlan.longStrategyNames.length + actionPlan.shortStrategyNames.length;
        }
        else
        {
        	childPosition += actionPlan.longStrategyNames.length 
        	             + actionPlan.shortStrategyNames.length
        	             + actionPlan.longTargets.length;
        }
        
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
     
        final ContentValues values = new ContentValues();
        values.put(strategyColumn, childPosition);
        values.put(targetColumn, "0");
        //save database
        actionPlan.notifyDb5.updateRows(strategyName, values, "_commodityID=?", new String[] { commodityId });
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
		// Returning false reports the click as not consumed by this listener.
		return false;
	}
}
