/*
 * Handles the cancel-labelled button of the stop-at-profit dialog by doing nothing. The dialog
 * closes on the click by itself, and the alert item keeps its values.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class StopProfitCancelListener implements DialogInterface.OnClickListener
{
	final StopProfitClickListener owner;
	
	StopProfitCancelListener(StopProfitClickListener stopProfitClickListener)
	{
		this.owner = stopProfitClickListener;
	}
	
	public void onClick(DialogInterface dialog, int whichButton)
	{

	}
}
