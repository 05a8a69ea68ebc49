/*
 * Expand handler for the tool chooser. Expanding the last group blanks the pending item's stock
 * name and market, saves the conditions and deletes its stored setting values and indicator lines.
 * It then collapses the group, refreshes the adapter and closes the dialog with a toast. Any other
 * group is passed to expandToolGroup.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.ExpandableListView;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class GroupExpandResetListener implements ExpandableListView.OnGroupExpandListener {
	final Q98_ActionPlan plan;
	
	GroupExpandResetListener(final Q98_ActionPlan plan) {
		this.plan = plan;

	}

	public void onGroupExpand(int groupPosition) {
		// The last group resets the pending item's indicator setting.
		if (groupPosition == (plan.groupItems.size() - 1)) {
				WiselyNotifySetting.alertItems.get(Q98_ActionPlan.pendingKey).setStockName("");
				WiselyNotifySetting.alertItems.get(Q98_ActionPlan.pendingKey).setMarket("");

                 plan.saveNotifyConditions();
				plan. lkHelper.deleteByCommodity("UpdateWiselyNotifySettingValueTable", Q98_ActionPlan.pendingKey);
				 plan. indicatorHelper.deleteByCommodity("IndicatorFakeLineDataTable",
				 Q98_ActionPlan.pendingKey);
				plan.analyzeList.collapseGroup(groupPosition);
				plan.listAdapter.notifyDataSetChanged();
				plan.choiceDialog.dismiss();
				ToastHelper.showToast(plan.activity, "None");
		} else {
			plan.expandToolGroup(groupPosition);
		}
		
	}
}
