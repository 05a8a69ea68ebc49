/*
 * News batch listener that ignores batches for any leaf other than the current one, and all
 * batches while the current group is RSS-type. Otherwise it flags the activity as interrupted when
 * a loader thread exists and hands the batch to the UI thread for filtering.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.NewsBatchListener;

import java.util.List;

class NewsListCallback implements NewsBatchListener {

	final MainNewsActivity activity;

	NewsListCallback(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNewsBatch(List sector, String pType) {
		if (Integer.parseInt(pType) == MainNewsActivity.currentLeafId) {
			if (MainNewsActivity.currentGroup.isRssType()) {
				return;
			}
			if (activity.loaderThread != null) {
				activity.isInterrupted = true;
			}
			activity.runOnUiThread(new NewsListUpdateTask(this, sector));
		}
	}

}
