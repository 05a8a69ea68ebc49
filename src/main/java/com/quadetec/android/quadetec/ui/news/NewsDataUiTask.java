/*
 * Runs on the UI thread and hands a received news list to the NewsCommodity that owns the
 * callback, so the list can be displayed. NewsDataCallback2 creates it and posts it.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

import java.util.List;

class NewsDataUiTask implements Runnable {

	final NewsDataCallback2 parent;
	private final String key;
	private final List newsList;

	NewsDataUiTask(NewsDataCallback2 newsCallback, String code, List newsList) {
		this.parent = newsCallback;
		this.key = code;
		this.newsList = newsList;
	}

	@Override
	public void run() {
		CommodityData.securitiesStore.get(key);
		parent.commodity.showCommodityNews(newsList);
	}
}
