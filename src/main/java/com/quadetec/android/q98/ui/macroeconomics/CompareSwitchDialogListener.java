/*
 * Applies a compare-percent choice to an IndexTableView. It records the choice in lastSelected,
 * then refills comparePercentViews from dataList using lastTimeComparePercent for choice 0 or
 * lastYearComparePercent for choice 1.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.content.DialogInterface;

class CompareSwitchDialogListener implements DialogInterface.OnClickListener {
	final IndexTableView table;

	CompareSwitchDialogListener(IndexTableView table) {
		this.table = table;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.table.lastSelected = which;
		switch (which) {
		case 0:
			this.table.fillColumn(this.table.dataList, "lastTimeComparePercent", this.table.comparePercentViews);
			return;
		case 1:
			this.table.fillColumn(this.table.dataList, "lastYearComparePercent", this.table.comparePercentViews);
			return;
		// Any other choice is still stored in lastSelected but leaves the column unchanged.
		default:
			return;
		}
	}
}
