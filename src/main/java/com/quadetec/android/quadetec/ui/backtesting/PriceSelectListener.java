/*
 * Handles a pick in the price dialog. It stores the position given in which as the activity's
 * priceIndex, relabels the price button from priceOptions, and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.DialogInterface;

class PriceSelectListener implements DialogInterface.OnClickListener {

	final PriceClickListener clickListener;
	
	
	
	PriceSelectListener(PriceClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The value is held in memory only until the activity saves on the back key.
		clickListener.settingsActivity.priceIndex = which;
		clickListener.settingsActivity.priceButton.setText(clickListener.settingsActivity.priceOptions[clickListener.settingsActivity.priceIndex]);
		dialog.dismiss();

	}

}
