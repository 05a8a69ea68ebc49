/*
 * Runnable that, on the UI thread, filters the received batch into the activity's list for the
 * leaf id that is current when it runs, which may differ from the leaf id when it was created.
 */
package com.quadetec.android.quadetec.ui.news;

import java.util.List;

class NewsListUpdateTask implements Runnable {

	final NewsListCallback __listener;
	private final List __list;

	NewsListUpdateTask(NewsListCallback listener, List sector) {
		__listener = listener;
		__list = sector;
	}

	@Override
	public void run() {
		__listener.activity.filterNewsByKind(__list, MainNewsActivity.currentLeafId);
	}

}
