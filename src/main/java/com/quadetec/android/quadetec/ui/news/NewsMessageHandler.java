/*
 * Handler for message codes 0 to 3 of the news connector. Codes 0 and 1 rebuild the sector buttons
 * for the current group's RSS type and request the current leaf before cancelling the connector;
 * codes 2 and 3 only cancel it. Other codes are ignored.
 */
package com.quadetec.android.quadetec.ui.news;

import android.os.Handler;
import android.os.Message;

class NewsMessageHandler extends Handler {
	final MainNewsActivity activity;

	NewsMessageHandler(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.buildSectorButtons(MainNewsActivity.currentGroup.isRssType());
			activity.newsConnector.requestLeaf(MainNewsActivity.currentLeafId);
			activity.newsConnector.cancel();
			break;
		case 1:
			activity.buildSectorButtons(MainNewsActivity.currentGroup.isRssType());
			activity.newsConnector.requestLeaf(MainNewsActivity.currentLeafId);
			activity.newsConnector.cancel();
			break;
		case 2:
			activity.newsConnector.cancel();
			break;
		case 3:
			activity.newsConnector.cancel();
			break;
		}
	}
}
