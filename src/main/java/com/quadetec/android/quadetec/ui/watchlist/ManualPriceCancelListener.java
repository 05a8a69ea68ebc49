/*
 * Handles the cancel-labelled button of the manual-price dialog by doing nothing. The dialog
 * closes on the click by itself, so the typed text is dropped.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class ManualPriceCancelListener implements DialogInterface.OnClickListener
{
	final ManualPriceClickListener owner;
	
	ManualPriceCancelListener(ManualPriceClickListener manualPriceClickListener)
	{
		this.owner = manualPriceClickListener;
	}
	
	public void onClick(DialogInterface dialog, int whichButton)
	{
	}
}
