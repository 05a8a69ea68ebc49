/*
 * Expanding the last tool group resets the selected stock instead of opening a group. It blanks
 * the alert item's name and market, saves the conditions, and deletes the stock's rows from two
 * tables. It then collapses the group, refreshes the list and closes the dialog. Expanding any
 * other group goes through the plan's expandToolGroup.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.ExpandableListView;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

final class GroupExpandResetListener2 implements ExpandableListView.OnGroupExpandListener
{
	final Q98_ActionPlan_T actionPlan;
	
	GroupExpandResetListener2(final Q98_ActionPlan_T p_q98_ap)
	{
		actionPlan = p_q98_ap;
	}
	
	
	@Override
	public void onGroupExpand(int groupPosition) 
	{
		if(groupPosition == actionPlan.toolGroups.size()-1)
		{
			final AlertItem oldItem = WiselyNotifySetting.alertItems.get(Q98_ActionPlan_T.selectedStockId);
			oldItem.setStockName("");
			oldItem.setMarket("");
			actionPlan.saveConditions();
			actionPlan.updateSettingDb.deleteByCommodity("UpdateWiselyNotifySettingValueTable", Q98_ActionPlan_T.selectedStockId);//to UpdateWiselyNotifySettingValueTable table
			actionPlan.indicatorFakeDb.deleteByCommodity("IndicatorFakeLineDataTable", Q98_ActionPlan_T.selectedStockId);//to IndicatorFakeLineDataTable table
			// Collapses the group again, since the last group is used as an action rather than
			// shown open.
			actionPlan.toolExpandableList.collapseGroup(groupPosition);
			actionPlan.stockListAdapter.notifyDataSetChanged();
			actionPlan.selectDialog.dismiss();
			
			ToastHelper.showToast(actionPlan.activity,"None");
		}
		else
		{
			actionPlan.expandToolGroup(groupPosition);
		}
	}
}
