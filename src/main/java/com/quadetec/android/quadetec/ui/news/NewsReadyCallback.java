/*
 * Answers RelatedSymbols results: when onResult gets true, NewsContent's refreshTask is posted
 * through runOnUiThread, and false does nothing.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.RelatedSymbolsListener;

public class NewsReadyCallback implements RelatedSymbolsListener{

	final NewsContent newsContent;

	public NewsReadyCallback(NewsContent newscontent){
		this.newsContent = newscontent;


	}

    @Override
    public void onResult(boolean setSelected) {
        if(setSelected)
            newsContent.runOnUiThread(newsContent.refreshTask);

    }

}
