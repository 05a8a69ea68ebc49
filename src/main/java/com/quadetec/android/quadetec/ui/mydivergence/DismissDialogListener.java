/*
 * Dialog button handler that only cancels the dialog, leaving the edit activity and its state
 * untouched.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.DialogInterface;

class DismissDialogListener implements
		DialogInterface.OnClickListener {
	final DivergenceEditActivity activity;
	
	DismissDialogListener(DivergenceEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
