/*
 * Limits how long MainNewsActivity waits for news. It runs on a loader thread and polls once a
 * second for up to 15 seconds. It stops early when loading ends, the client logs out or the
 * activity marks the load interrupted. Afterwards it clears the activity's loading state, but only
 * if it is still the activity's current loaderThread.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.news.NewsBatchListener;
import com.quadetec.android.quadetec.data.news.NewsCache2;

public class NewsLoadTimeoutTask implements Runnable {

	final MainNewsActivity activity;
	int secondsLeft;

	public NewsLoadTimeoutTask(MainNewsActivity activity) {
		this.activity = activity;
		this.secondsLeft = 15;
	}

	@Override
	public void run() {
		while (this.secondsLeft != 0 && activity.isLoading
				&& Client.isLoggedIn() && !activity.isInterrupted) {
			try {
				Thread.sleep(1000L);
				this.secondsLeft--;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// A superseded or interrupted loader thread must leave the fields alone, because they now
		// belong to the newer load.
		if (!activity.isInterrupted
				&& Thread.currentThread() == activity.loaderThread) {
			if (activity.isLoading) {
				// While the cache still reports loading, only that flag is cleared. The activity
				// stays in its loading state, and no UI refresh is posted.
				if (NewsCache2.loading) {
					NewsCache2.loading = false;
				} else {
					NewsCache2.setNewsBatchListener((NewsBatchListener) null);
					activity.isLoading = false;
					activity.runOnUiThread(new RefreshUiTask(this));
				}
			}
			activity.loaderThread = null;
			activity.isInterrupted = false;
		}
	}
}
