/*
 * Click listener that stores the tapped row position as the sector index and opens the news
 * content screen. RSS rows open it with content type 2, and other rows with type 0.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final MainNewsActivity activity;

	NewsItemClickListener(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (MainNewsActivity.newsItems.get(position).get("isRss").equals("true")) {
			MainNewsActivity.sectorIndex = position;
			NewsContent.contentType = 2;
			Intent in = new Intent();
			in.setClass(activity, NewsContent.class);
			activity.startActivity(in);
		} else {
			MainNewsActivity.sectorIndex = position;
			// Non-RSS rows copy their serialSN, sn and dates fields and the current leaf id into
			// static fields. parseInt throws NumberFormatException if any of these fields is not a
			// decimal integer.
			MainNewsActivity.retryLimit = Integer.parseInt(MainNewsActivity.newsItems.get(position).get("serialSN"));
			MainNewsActivity.retryCount = Integer.parseInt(MainNewsActivity.newsItems.get(position).get("sn"));
			MainNewsActivity.pendingUpdates = Integer.parseInt(MainNewsActivity.newsItems.get(position).get("dates"));
			MainNewsActivity.pendingRequests = MainNewsActivity.currentLeafId;
			NewsContent.contentType = 0;
			Intent in = new Intent();
			in.setClass(activity, NewsContent.class);
			activity.startActivity(in);
		}
	}
}
