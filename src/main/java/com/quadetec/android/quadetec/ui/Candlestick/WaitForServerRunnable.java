/*
 * Polls eq_paser.running once a second on a worker thread for up to 60 seconds. It then posts
 * ServerErrorRunnable if the search is still running, or DismissWaitRunnable if it has finished.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class WaitForServerRunnable implements Runnable {

	final EodSearchFragment fragment;

	WaitForServerRunnable(EodSearchFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {

		int count = 0;
		while ((count < 60) && (eq_paser.running)) {
			try {
				Thread.sleep(1000L);
			} catch (Exception ex) {
				ex.printStackTrace();
				// An interrupted sleep ends the wait early, and the running flag then decides
				// which runnable is posted.
				break;
			}
			count++;
		}

		if (eq_paser.running) {
			fragment.activity.runOnUiThread(new ServerErrorRunnable(this));
		} else {
			fragment.activity.runOnUiThread(new DismissWaitRunnable(this));
		}
	}
}
