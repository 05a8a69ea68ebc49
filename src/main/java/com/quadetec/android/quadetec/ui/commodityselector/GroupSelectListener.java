/*
 * Applies a group picked in the dialog: stores its index, shows its name on the spinner, records
 * it for the watchlist screen and redraws the grid so selected states match the new group.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.watchlist.WarrantPortfolioActivity;

class GroupSelectListener implements DialogInterface.OnClickListener {
	final GroupPickClickListener parent;

	GroupSelectListener(GroupPickClickListener parent) {
		this.parent = parent;
	}
	public void onClick(final DialogInterface dialog, final int which) {
		parent.activity.selectedGroup = which;
		parent.activity.groupSpinner.setText(parent.activity.groupNames[parent.activity.selectedGroup]);
		// The watchlist index is one higher, so group 0 here is written as 1 there.
		WarrantPortfolioActivity.selectedPortfolioIndex = parent.activity.selectedGroup + 1;
		parent.activity.refreshAdapter();
		dialog.cancel();
	}
}
