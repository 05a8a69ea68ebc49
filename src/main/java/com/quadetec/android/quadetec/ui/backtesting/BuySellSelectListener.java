/*
 * Handles a pick in the buy/sell dialog. It stores the position given in which as the activity's
 * buySellIndex, relabels the buy/sell button from buySellOptions, and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class BuySellSelectListener implements DialogInterface.OnClickListener {

	final BuySellClickListener clickListener;
	
	BuySellSelectListener(BuySellClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	
		// The value is kept in memory only; it reaches the repository when the activity handles
		// the back key.
		this.clickListener.settingsActivity.buySellIndex = which;
		this.clickListener.settingsActivity.buySellButton
				.setText(this.clickListener.settingsActivity.buySellOptions[this.clickListener.settingsActivity.buySellIndex]);
		dialog.dismiss();
	
	}

}
