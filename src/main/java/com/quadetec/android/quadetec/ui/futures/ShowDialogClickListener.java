/*
 * Clicking the attached view opens the activity's managed dialog with id 600.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
	final Q98futuresActivity activity;
	ShowDialogClickListener(Q98futuresActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showDialog(600);
	}
}
