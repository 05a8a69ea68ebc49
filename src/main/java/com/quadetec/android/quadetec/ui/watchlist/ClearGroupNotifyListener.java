/*
 * Group-click handler where only group 4 acts as "none". It clears the list choice, checks the
 * radio button and writes -1 with a "0" flag to the commodity's row in the long or short table. It
 * then resets both of that side's alert texts to "0", redraws, restarts the watch thread and
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

// Clicking group 4 clears the commodity's notify condition.
class ClearGroupNotifyListener implements ExpandableListView.OnGroupClickListener {
	final Q98_ActionPlan plan;
	private final ExpandableListView listView;
	private final RadioButton button;
	private final String valueColumn;
	private final String flagColumn;
	private final String commodityId;

	ClearGroupNotifyListener(final Q98_ActionPlan plan,
			final ExpandableListView view, final RadioButton rd,
			final String indexColumn, final String flagColumn,
			final String commodityId) {
		this.plan = plan;
		this.listView = view;
		this.button = rd;
		this.valueColumn = indexColumn;
		this.flagColumn = flagColumn;
		this.commodityId = commodityId;
	}

	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (groupPosition == 4) {
			listView.clearChoices();
			button.setChecked(true);
			ContentValues contentvalues = new ContentValues();
			// -1 is the value GroupExpandCheckListener treats as "nothing saved", so no row is
			// re-checked later.
			contentvalues.put(valueColumn, -1);
			contentvalues.put(flagColumn, "0");
			String tableName;
			if (plan.isBtnMoreDown() == true)
				tableName = "WatchListNotifyCondition_long";
			else
				tableName = "WatchListNotifyCondition_short";
			plan.notifyDb4.updateRows(tableName,
					contentvalues, "_commodityID=?", new String[] { this.commodityId });
			if (plan.isBtnMoreDown() == true) {
				WiselyNotifySetting.alertItems.get(this.commodityId)
						.setUnitText("0");
				WiselyNotifySetting.alertItems.get(this.commodityId)
						.setTimeText("0");
			} else {
				WiselyNotifySetting.alertItems.get(this.commodityId)
						.setDateText("0");
				WiselyNotifySetting.alertItems.get(this.commodityId)
						.setPeriodText("0");
			}
			plan.scheduleRefresh();
			plan.startWatchThread();
			plan.choiceDialog.dismiss();
		}
		// Returns false for every group, so the other groups still expand and collapse in the
		// usual way.
		return false;
	}
}
