/*
 * Passes each news event's serial number and payload, unchanged, to the owning NewsContent's
 * dispatchEvent.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.NewsEventListener;

class NewsContentCallback implements NewsEventListener {
	
	
	
	
	final NewsContent newsContent;

	NewsContentCallback(NewsContent content){
		this.newsContent = content;
	}
	
	
    @Override
    public void onEvent(final int serialNo, final Object data) {
    	newsContent.dispatchEvent(serialNo,data);
    }
}
