/*
 * Handles a tap on an option in the notify-condition chooser. It unchecks the "none" radio button,
 * checks the tapped row and turns the group and child into one flat index. That index is written
 * with a cleared flag to this commodity's row in the long or short table. One text field of the
 * commodity's cached alert item is then reset to "0", chosen by group and side. Finally it
 * redraws, restarts the watch thread and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

// Saves the chosen child, as an index across all groups, as the notify condition.
class ChildNotifyClickListener implements ExpandableListView.OnChildClickListener {
	final Q98_ActionPlan plan;
	private final RadioButton button;
	private final String indexColumn;
	private final String flagColumn;
	private final String commodityId;
	private final int groupIndex;

	ChildNotifyClickListener(final Q98_ActionPlan plan,
			final RadioButton rd, final String indexColumn,
			final String flagColumn, final String commodityId, final int groupPosition) {
		this.plan = plan;
		this.button = rd;
		this.indexColumn = indexColumn;
		this.flagColumn = flagColumn;
		this.commodityId = commodityId;
		this.groupIndex = groupPosition;
	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		int newChildPosition;
		button.setChecked(false);
		parent.setItemChecked(parent
				.getFlatListPosition(ExpandableListView.getPackedPositionForChild(
						groupPosition, childPosition)), true);
		// Each offset adds the sizes of the earlier groups. With 12 long TP names and 12 short TP
		// names, group 2 child 3 gives 3 + 12 + 12 = 27.
		if (groupPosition == 0)
			newChildPosition = childPosition;
		else if (groupPosition == 1)
			newChildPosition = childPosition + plan.longTpNames.length;
		else if (groupPosition == 2)
			newChildPosition = childPosition + plan.longTpNames.length
					+ plan.shortTpNames.length;
		else
			newChildPosition = childPosition + plan.longTpNames.length
					+ plan.shortTpNames.length + plan.longStrategyNames.length;
		// This local shadows the field and holds the table name, while the field stays the value
		// bound to _commodityID in the where clause.
		String commodityId;
		if (plan.isBtnMoreDown() == true)
			commodityId = "WatchListNotifyCondition_long";
		else
			commodityId = "WatchListNotifyCondition_short";
		ContentValues contentvalues = new ContentValues();
		contentvalues.put(indexColumn, newChildPosition);
		contentvalues.put(flagColumn, "0");
		plan.notifyDb4.updateRows(commodityId,
				contentvalues, "_commodityID=?", new String[] { this.commodityId });
		// Group 0 resets the unit text on the long side or the date text on the short side; every
		// other group resets the time or period text.
		if (this.groupIndex == 0) {
			if (plan.isBtnMoreDown() == true)
				WiselyNotifySetting.alertItems.get(this.commodityId)
						.setUnitText("0");
			else
				WiselyNotifySetting.alertItems.get(this.commodityId)
						.setDateText("0");
		} else {
			if (plan.isBtnMoreDown() == true)
				WiselyNotifySetting.alertItems.get(this.commodityId)
						.setTimeText("0");
			else
				WiselyNotifySetting.alertItems.get(this.commodityId)
						.setPeriodText("0");
		}
		plan.scheduleRefresh();
		plan.startWatchThread();
		plan.choiceDialog.dismiss();
		// Returning false leaves the click unconsumed, so the list's default child-click handling
		// still runs.
		return false;
	}
	
}
