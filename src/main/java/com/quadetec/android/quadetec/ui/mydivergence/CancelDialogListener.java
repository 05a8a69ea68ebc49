/*
 * Dialog button handler that closes the edit screen without saving, then cancels the dialog that
 * fired it.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.DialogInterface;

class CancelDialogListener implements
		DialogInterface.OnClickListener {
	final DivergenceEditActivity activity;
	
	CancelDialogListener(DivergenceEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
		dialog.cancel();
	}
	
}
