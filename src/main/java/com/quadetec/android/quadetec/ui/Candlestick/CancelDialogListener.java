/*
 * Dialog button handler for the candlestick editor whose only action on click is cancelling the
 * dialog that was clicked.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final CandlestickAllEditerActivty activity;

	CancelDialogListener(CandlestickAllEditerActivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();				
	}
}
