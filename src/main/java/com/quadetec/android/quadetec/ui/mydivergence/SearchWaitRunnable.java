/*
 * Watches a search from a background thread and posts the outcome to the UI thread. If
 * eq_paser.running is still set it posts the timeout handler; otherwise it posts one that only
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class SearchWaitRunnable implements Runnable {
	final MyDivergenceActivity2 activity;

	SearchWaitRunnable(MyDivergenceActivity2 activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		// waits up to 60 seconds for the running search to finish
		int i = 0;
		while (i < 60 && eq_paser.running) {
			try {
				Thread.sleep(1000);
				i++;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		if (eq_paser.running) {
			activity.runOnUiThread(new SearchTimeoutRunnable(this));
		} else {
			activity.runOnUiThread(new SearchFinishRunnable(this));
		}
	}
}
