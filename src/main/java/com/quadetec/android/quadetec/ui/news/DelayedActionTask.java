/*
 * Timer task that posts the page's post-layout runnable to the UI thread, but only while a long
 * press is still in progress.
 */
package com.quadetec.android.quadetec.ui.news;

import java.util.TimerTask;

class DelayedActionTask extends TimerTask {

	final NewsChartFragment page;

	DelayedActionTask(NewsChartFragment page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.isLongPressing) {
			page.postToUiThread(page.postLayoutRunnable);
		}
	}

}
