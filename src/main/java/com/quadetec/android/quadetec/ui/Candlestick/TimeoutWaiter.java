/*
 * Meant to run off the UI thread. It polls once a second for up to 30 seconds while the user is
 * logged in and the progress dialog is showing, then posts the outcome back to the UI thread.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.client.Client;

class TimeoutWaiter implements Runnable {

	final EodSearchFragment panel;

	TimeoutWaiter(EodSearchFragment panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		// Wait up to 30 seconds for the progress dialog to be closed
		for (int i = 30; Client.isLoggedIn() && i > 0
				&& panel.progressDialog.isShowing(); i--) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		// An interrupt or a logout also ends the loop, so a dialog that is still showing then gets
		// the error toast.
		if (panel.progressDialog.isShowing()) {
			panel.activity.runOnUiThread(new ServerErrorNotifier(this));
		} else {
			panel.activity.runOnUiThread(new DialogDismisser(this));
		}
	}

}
