/*
 * Timer task that posts the page's reset runnable only while it is still the page's current timer
 * task, so a superseded timer does nothing.
 */
package com.quadetec.android.quadetec.ui.news;

import java.util.TimerTask;

class PendingTimerTask extends TimerTask {

	final NewsChartFragment page;

	PendingTimerTask(NewsChartFragment page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.timerTask == this) {
			page.postToUiThread(page.resetRunnable);
		}
	}

}
