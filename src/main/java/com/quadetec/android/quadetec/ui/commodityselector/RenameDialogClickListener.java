/*
 * Click handler for the rename button that opens the dialog with each portfolio name as an
 * editable field.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

class RenameDialogClickListener implements View.OnClickListener {
	final PortfolioAddActivity activity;

	RenameDialogClickListener(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showRenameDialog();
	}

}
