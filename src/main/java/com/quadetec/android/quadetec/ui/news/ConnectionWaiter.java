/*
 * Polls once a second, at most 15 times, while the client is logged in and the content screen is
 * still loading, then posts ConnectionCheckTask to the UI thread.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.client.Client;

class ConnectionWaiter implements Runnable {
	final NewsContent content;

	ConnectionWaiter(NewsContent content) {
		this.content = content;
	}

	@Override
	public void run() {
		// Wait up to 15 seconds while connected and still loading
		for (int i = 15; (i > 0) && Client.isLoggedIn() && (this.content.loadingPending); i--) {
			try {
				Thread.sleep(1000L);
			} catch (Exception e) {
			}
		}

		this.content.runOnUiThread(new ConnectionCheckTask(this));
	}
}
