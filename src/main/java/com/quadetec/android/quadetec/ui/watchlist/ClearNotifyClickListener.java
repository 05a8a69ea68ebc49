/*
 * Button form of the group-4 clear in ClearGroupNotifyListener. On any click it empties the list
 * choice, checks the radio button and stores -1 with a "0" flag for the commodity in the long or
 * short condition table. It then sets both of that side's alert texts to "0" before redrawing,
 * restarting the watch thread and closing the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

// Clears the commodity's notify condition.
class ClearNotifyClickListener implements View.OnClickListener {
	final Q98_ActionPlan plan; 
	private final ExpandableListView listView;
	private final RadioButton button;
	private final String valueColumn;
	private final String flagColumn;
	private final String commodityId;

	ClearNotifyClickListener(final Q98_ActionPlan plan,
			final ExpandableListView view, final RadioButton rd,
			final String valueColumn, final String flagColumn,
			final String commodityId) {
		this.plan = plan;
		this.listView = view;
		this.button = rd;
		this.valueColumn = valueColumn;
		this.flagColumn = flagColumn;
		this.commodityId = commodityId;
	}

	public void onClick(View view) {
		listView.clearChoices();
		button.setChecked(true);
		ContentValues contentvalues = new ContentValues();
		contentvalues.put(valueColumn, -1);
		contentvalues.put(flagColumn, "0");
		// Holds the table name, not an id; it shadows the field, which remains the value bound to
		// _commodityID.
		String commodityId;
		if (plan.isBtnMoreDown() == true)
			commodityId = "WatchListNotifyCondition_long";
		else
			commodityId = "WatchListNotifyCondition_short";
		plan.notifyDb4.updateRows(commodityId,
				contentvalues, "_commodityID=?", new String[] { this.commodityId });
		// The long side resets the unit and time texts and the short side the date and period
		// texts, the same fields ChildNotifyClickListener resets one at a time.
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
	
}
