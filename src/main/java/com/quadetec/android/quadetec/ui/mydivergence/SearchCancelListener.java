/*
 * Fires on every cancel of the progress dialog, including back press and the finish and timeout
 * paths; only a search that is still running has its session voided and is stopped.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class SearchCancelListener implements DialogInterface.OnCancelListener {
	final MyDivergenceActivity2 activity;

	SearchCancelListener(MyDivergenceActivity2 activity) {
		super();
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		if (eq_paser.running) {
			activity.sessionId = -1;
			eq_paser.running = false;
		}
		dialog.dismiss();
	}
}
