/*
 * Only dismisses the dialog, so the track store and the list stay as they were.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

/**
 * Closes the delete confirmation without deleting.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	final TrackListActivity activity;

	DeleteCancelListener(TrackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
