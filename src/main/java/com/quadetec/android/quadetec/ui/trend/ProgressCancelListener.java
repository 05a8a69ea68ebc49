/*
 * When the search progress dialog is cancelled, a running screener search is marked stopped and
 * requestTime is reset to -1; the dialog is then dismissed.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	public void onCancel(DialogInterface dialog) {
		if (eq_paser.running) {
			trendActivity.requestTime = -1;
			eq_paser.running = false;
		}
		dialog.dismiss();
	}

	final TrendListActivity trendActivity;

	ProgressCancelListener(TrendListActivity trendactivity) {
		trendActivity = trendactivity;
	}
}
