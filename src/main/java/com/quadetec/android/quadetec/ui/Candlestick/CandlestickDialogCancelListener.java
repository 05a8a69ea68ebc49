/*
 * A dialog button listener that closes the dialog through cancel, so any cancel listener set on
 * that dialog also runs.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class CandlestickDialogCancelListener implements DialogInterface.OnClickListener {

	final CandlestickActivity activity;

	CandlestickDialogCancelListener(final CandlestickActivity activity_p) {
		this.activity = activity_p;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
