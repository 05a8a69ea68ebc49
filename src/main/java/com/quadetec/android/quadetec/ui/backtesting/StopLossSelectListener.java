/*
 * Handles a pick in the stop-loss dialog. It stores the position given in which as the activity's
 * stopLossIndex, relabels the stop-loss button from stopLossOptions, and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class StopLossSelectListener implements DialogInterface.OnClickListener {

	final StopLossClickListener clickListener;

	StopLossSelectListener(StopLossClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The value is held in memory only until the activity saves on the back key.
		this.clickListener.settingsActivity.stopLossIndex = which;
		this.clickListener.settingsActivity.stopLossButton
				.setText(this.clickListener.settingsActivity.stopLossOptions[this.clickListener.settingsActivity.stopLossIndex]);
		dialog.dismiss();
	}
}
