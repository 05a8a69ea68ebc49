/*
 * Handles a pick in the incInvest dialog. It stores the position given in which as the activity's
 * incInvestIndex, relabels incInvestButton from incInvestOptions, and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class IncInvestSelectListener implements DialogInterface.OnClickListener {

	final IncInvestClickListener clickListener;
	
	IncInvestSelectListener(IncInvestClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The value is held in memory only until the activity saves on the back key.
		this.clickListener.settingsActivity.incInvestIndex = which;
		this.clickListener.settingsActivity.incInvestButton
						.setText(this.clickListener.settingsActivity.incInvestOptions[this.clickListener.settingsActivity.incInvestIndex]);
		dialog.dismiss();

	}

}
