/*
 * Timer task that, each time it fires, hands the activity's poll task to the UI thread instead of
 * running it on the timer thread.
 */
package com.quadetec.android.quadetec.ui.news;

import java.util.TimerTask;

class UiThreadTask extends TimerTask {

	final MainNewsActivity activity;

	UiThreadTask(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(activity.pollTask);
	}

}
