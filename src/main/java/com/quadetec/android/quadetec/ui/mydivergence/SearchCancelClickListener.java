/*
 * Cancel button of the progress dialog: sets sessionId to -1 so a late result is ignored, clears
 * eq_paser.running to end the wait loop, then cancels the dialog.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class SearchCancelClickListener implements DialogInterface.OnClickListener {
	final MyDivergenceActivity2 activity;

	SearchCancelClickListener(MyDivergenceActivity2 activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.sessionId = -1;
		eq_paser.running = false;
		dialog.cancel();
	}
}
