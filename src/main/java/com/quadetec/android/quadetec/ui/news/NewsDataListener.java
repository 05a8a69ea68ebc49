/*
 * Receives NewsItem callbacks and wraps each one in a NewsDataPostTask, queued through
 * NewsContent.runOnUiThread for display.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.NewsItem;
import com.quadetec.android.quadetec.data.news.NewsItemListener;

class NewsDataListener implements NewsItemListener{
	
	final NewsContent newsContent;
	
	NewsDataListener(NewsContent owner){
		newsContent = owner;
	}
	
	@Override
	public void onItem(final NewsItem news) {

    	newsContent.runOnUiThread(new NewsDataPostTask(this,news));
	}
	

}
