/*
 * Reads the text typed into the dialog view's username_edit field and stores it as the name of the
 * group at index through PortfolioManager2.setName. Then it calls the activity's onContentChanged.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager2;
import com.quadetec.android.resources.ViewIds;

class RenameClickListener implements DialogInterface.OnClickListener {
	final ManageSelectedCommodities activity;
	private final View dialogView;
	private final int index;

	RenameClickListener(ManageSelectedCommodities parent, View dialogView, int index) {
		this.activity = parent;

		this.dialogView = dialogView;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String s = ((EditText)this.dialogView.findViewById(ViewIds.username_edit)).getText().toString();
		PortfolioManager2.setName(this.index, s);
		this.activity.onContentChanged();
	}
}
