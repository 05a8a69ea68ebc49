/*
 * Opens a single-choice dialog of the portfolio group names, with the current group checked, when
 * the group spinner is clicked. The pick is handled by GroupSelectListener, and nothing opens
 * until updateGroupNames has filled groupNames.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class GroupPickClickListener implements View.OnClickListener {
	final PortfolioAddActivity activity;

	GroupPickClickListener(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.groupNames != null) {
			DialogHelper builder = new DialogHelper(activity.context);
			builder.showSingleChoiceStrings(activity.groupNames, activity.selectedGroup, activity.getResources().getString(ResourceIds2.Group_), new GroupSelectListener(this));
		}
	}
}
