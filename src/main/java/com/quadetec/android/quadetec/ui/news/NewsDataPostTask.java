/*
 * Runnable that hands one NewsItem to showItem on the listener's NewsContent; NewsDataListener
 * queues it through runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.NewsItem;

class NewsDataPostTask implements Runnable {
    final NewsDataListener listener;
    private final NewsItem item;

	NewsDataPostTask(NewsDataListener listener, NewsItem item){
		this.listener = listener;
		this.item = item;
	}

    public void run() {
    	listener.newsContent.showItem(item);
    }

}
