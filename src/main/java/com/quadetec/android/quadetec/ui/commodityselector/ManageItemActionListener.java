/*
 * Runs the chosen item-menu action for one entry of a PortfolioManager2 group, picked by the
 * dialog's which index. Index 0 opens the selector for the group, 1 removes the entry, and 2 and 3
 * move it up or down one place.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager2;

class ManageItemActionListener implements DialogInterface.OnClickListener {
	final ManageSelectedCommodities activity;
	private final int groupIndex;
	private final int itemIndex;

	ManageItemActionListener(ManageSelectedCommodities parent, int groupIndex, int itemIndex) {
		this.activity = parent;

		this.groupIndex = groupIndex;
		this.itemIndex = itemIndex;
	} 

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int targetCategory;

		switch (which) {
		// Add Commodity 
		case 0:
			PortfolioManager2.setCurrentIndex(this.groupIndex);

			CommoditySelectorView.initialMode = 13;

			Intent i = new Intent();
			i.setClass(activity, Commodityselector.class);

			activity.startActivity(i);
			break;

		case 1:
			String code;
			
			code = PortfolioManager2.getList(this.groupIndex).get(this.itemIndex);
			PortfolioManager2.removeItem(groupIndex, code);
			
			// The list is refreshed only after a real change; skipped moves leave it as is.
			activity.refreshList();
			break;

		case 2:
			targetCategory = this.itemIndex - 1;

			// Moving up from the first entry gives -1 and is skipped.
			if (targetCategory >= 0) {
				PortfolioManager2.moveItem(
						this.groupIndex,
						this.itemIndex,
						targetCategory);

				activity.refreshList();
			}

			break;

		case 3:
			targetCategory = this.itemIndex + 1;

			// Moving down from the last entry, such as index 2 of a list of 3, gives 3 and is
			// skipped.
			if (targetCategory < PortfolioManager2.getList(this.groupIndex).size()) {
				PortfolioManager2.moveItem(
						this.groupIndex,
						this.itemIndex,
						targetCategory);

				activity.refreshList();
			}

			break;
		}
	}
}
