/*
 * Handles a pick in the locking dialog. It stores the position given in which as the activity's
 * lockingIndex, relabels lockingButton from lockingainOptions, and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class LockingSelectListener implements DialogInterface.OnClickListener {

	final LockingClickListener clickListener;

	LockingSelectListener(LockingClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The value is held in memory only until the activity saves on the back key.
		this.clickListener.settingsActivity.lockingIndex = which;
		this.clickListener.settingsActivity.lockingButton
				.setText(this.clickListener.settingsActivity.lockingainOptions[this.clickListener.settingsActivity.lockingIndex]);
		dialog.dismiss();
	}
}
