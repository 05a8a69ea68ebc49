/*
 * Handles a pick in the period dialog. It stores the position given in which as the activity's
 * periodIndex, relabels the period button from periodOptions, and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class PeriodSelectListener implements DialogInterface.OnClickListener {

	final PeriodClickListener clickListener;
	
	
	
	PeriodSelectListener(PeriodClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The value is held in memory only until the activity saves on the back key.
		this.clickListener.settingsActivity.periodIndex = which;
		this.clickListener.settingsActivity.periodButton
				.setText(this.clickListener.settingsActivity.periodOptions[this.clickListener.settingsActivity.periodIndex]);
		dialog.dismiss();
	}
}
