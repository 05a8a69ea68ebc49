/*
 * Opens the compare-percent dialog for an IndexTableView. It lists the compare_switch string array
 * with the table's lastSelected entry checked and sends the pick to the table's
 * secondChoiceListener.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class CompareSwitchClickListener implements View.OnClickListener {
	final IndexTableView table;

	CompareSwitchClickListener(IndexTableView table) {
		this.table = table;
	}

	@Override
	public void onClick(View v) {
		new DialogHelper(this.table.context).showSingleChoiceStrings(this.table.context.getResources().getStringArray(
				ResourceIds.compare_switch), this.table.lastSelected, this.table.context
				.getString(ResourceIds2.macroeconomics_compare_percent), this.table.secondChoiceListener);
	}
}
