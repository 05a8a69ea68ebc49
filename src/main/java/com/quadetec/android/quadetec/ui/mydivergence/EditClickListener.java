/*
 * Edit button handler that opens the rename dialog on the edit activity.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final DivergenceEditActivity activity;

	EditClickListener(DivergenceEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showRenameDialog();
	}
	
}
