/*
 * Receives news updates for MainNewsActivity and flags a running loader thread as interrupted.
 * Only for the currently selected leaf of an RSS-type group does it pass the new list to
 * NewsListDispatcher on the UI thread.
 */
package com.quadetec.android.quadetec.ui.news;

import java.util.List;

class MainNewsUpdateListener implements
		com.quadetec.android.quadetec.data.news.NewsUpdateListener {
	final MainNewsActivity activity;

	MainNewsUpdateListener(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNewsUpdated(List newsDataList, int leafId) {
		if (activity.loaderThread != null) {
			activity.isInterrupted = true;
		}

		// 檢查是否為目前選取的leaf
		if (leafId == MainNewsActivity.currentLeafId) {
			if (MainNewsActivity.currentGroup.isRssType()) {
				activity.runOnUiThread(new NewsListDispatcher(this, newsDataList));
			}
		}
	}
}
