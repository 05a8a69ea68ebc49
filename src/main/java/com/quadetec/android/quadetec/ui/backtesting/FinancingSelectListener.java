/*
 * Handles a pick in the financing dialog. It stores the position given in which as the activity's
 * financingIndex, relabels the financing button from financingOptions, and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class FinancingSelectListener implements DialogInterface.OnClickListener {

	final FinancingClickListener clickListener;

	FinancingSelectListener(FinancingClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The value is held in memory only until the activity saves on the back key.
		this.clickListener.settingsActivity.financingIndex = which;
		this.clickListener.settingsActivity.financingButton
				.setText(this.clickListener.settingsActivity.financingOptions[this.clickListener.settingsActivity.financingIndex]);
		dialog.dismiss();
	}
}
