package com.quadetec.android.quadetec.ui.news;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.RelatedSymbols;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Moves to the next article in the list that belongs to the current mode, or reports the end of
 * the list.
 */
class NewsNextClickListener implements View.OnClickListener {

    final NewsContent newsContent;
    NewsNextClickListener(NewsContent n) {
        this.newsContent = n;
    }

    public void onClick(View v) {
        // Pending work is cancelled and the old content cleared first, so nothing from the
        // previous article shows on the new one.
        newsContent.cancelPending();

        newsContent.clearContent();
        switch (NewsContent.mode) {
            case 0:
                // Stepping past the last entry is refused; for a list of 5 the last valid index is
                // 4.
                if (MainNewsActivity.currentIndex + 1 < MainNewsActivity.newsList.size()) {
                    newsContent.showLoading();
                    // The index must be advanced before the serial number and other fields are
                    // read from the entry at the new index.
                    MainNewsActivity.currentIndex++;
	
                    // Entries are string maps; a missing or non-numeric "serialSN", "sn" or
                    // "dates" value throws NumberFormatException.
                    MainNewsActivity.serialSn =
                        Integer.parseInt(
                            MainNewsActivity.newsList.get(MainNewsActivity.currentIndex).get("serialSN"));
	
	                MainNewsActivity.newsSn = Integer.parseInt(
		                MainNewsActivity.newsList.get(MainNewsActivity.currentIndex).get("sn"));
		
	                MainNewsActivity.newsDate = 
		                Integer.parseInt(
			                MainNewsActivity.newsList.get(MainNewsActivity.currentIndex).get("dates"));
	
	                // The category is fixed at request time so that a later category change does
	                // not affect this article.
	                MainNewsActivity.newsCategory = MainNewsActivity.currentCategory;
		
	                // The current serialSn goes with the request so that the reply can be matched
	                // to this article.
	                NewsCache2.requestDailyNews(
                        1,
                        MainNewsActivity.newsDate, MainNewsActivity.newsCategory,
                        MainNewsActivity.newsSn,MainNewsActivity.serialSn);

	                RelatedSymbols.request(String.valueOf(
		                MainNewsActivity.serialSn ));
	
	                // Both buttons are made unclickable and shown selected while the article
	                // loads, to block a second navigation during the load.
	                newsContent.emptyView.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);

                    // The header is filled at once from the list entry, before the article body
                    // arrives.
                    newsContent.showHeader(
	                    MainNewsActivity.newsList.get(
		                    MainNewsActivity.currentIndex).get("title") ,
	                    MainNewsActivity.newsList.get(
		                    MainNewsActivity.currentIndex).get("date"),

	                    MainNewsActivity.newsList.get(
		                    MainNewsActivity.currentIndex).get("time"),
	                    MainNewsActivity.currentIndex,  
	                    MainNewsActivity.newsList.size());
                } else {
                    // At the end of the list automatic playback stops as well as the toast being
                    // shown.
                    ToastHelper.show(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsEnd));

                    newsContent.playTimer.cancel();
	                newsContent.playing = false;
                }
                break;
            // Mode 1 requests the article together with the current portfolio symbol.
            case 1:
	
                // Bounded by the NewsCommodity list, which is separate from the MainNewsActivity
                // list.
                if(NewsCommodity.currentIndex + 1 < NewsCommodity.newsList.size()){
                    newsContent.showLoading();
                    NewsCommodity.currentIndex++;
                    NewsCommodity.serialSn = Integer.parseInt(NewsCommodity.newsList.
                            get(NewsCommodity.currentIndex).get("serialSN"));

                    NewsCache2.requestNews(
	                    NewsCommodity.serialSn,  PortfolioManager.getCurrentSymbol(),0);
	
                    RelatedSymbols.request(
	                    String.valueOf(
		                    NewsCommodity.serialSn));
                    
                    newsContent.emptyView.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    newsContent.showHeader(NewsCommodity.newsList.
                        get(NewsCommodity.currentIndex).get("title"),
                         NewsCommodity.newsList.
                                 get(NewsCommodity.currentIndex).get("date"),
                         NewsCommodity.newsList.
                                 get(NewsCommodity.currentIndex).get("time"),
                            NewsCommodity.currentIndex,NewsCommodity.newsList.size());

                }else{
                    ToastHelper.show(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsEnd));

                    newsContent.playTimer.cancel();
	                newsContent.playing = false;
                }
                break;
            // Mode 2 uses the MainNewsActivity list but loads through loadSelectedNews instead of
            // requesting directly.
            case 2:
                if (MainNewsActivity.currentIndex + 1 < MainNewsActivity.newsList.size()) {
                    newsContent.showLoading();
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    MainNewsActivity.currentIndex++;

                    // The page counter is posted to the UI thread and shows pageNumber/pageCount,
                    // not the article index.
                    newsContent.runOnUiThread(new NewsNextCounterUpdater(this));

                    
                    // The index must be advanced before loadSelectedNews runs, since it reads the
                    // new position.
                    newsContent.loadSelectedNews();
                    newsContent.showHeader(
	                    MainNewsActivity.newsList.get(
		                    MainNewsActivity.currentIndex).get("title"),
	                    MainNewsActivity.newsList.get(
		                    MainNewsActivity.currentIndex).get("date"),
	                    MainNewsActivity.newsList.get(
		                    MainNewsActivity.currentIndex).get("time"),
	                    MainNewsActivity.currentIndex,
	                    MainNewsActivity.newsList.size());
                } else {
                    ToastHelper.show(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsEnd));

                    newsContent.playTimer.cancel();
	                newsContent.playing = false;
                }
                break;
            // Mode 3 walks newsItems; the serial number is read from the item itself, not parsed
            // from a string.
            case 3:

                if(RelatedNewsCommodity.currentIndex + 1 < RelatedNewsCommodity.newsItems.size()){
                    newsContent.showLoading();
                    RelatedNewsCommodity.currentIndex++;
                    RelatedNewsCommodity.serialSn = RelatedNewsCommodity.newsItems.get(
	                    RelatedNewsCommodity.currentIndex).getSerialSn();

                    // No symbol is passed, unlike mode 1.
                    NewsCache2.requestNews(
	                    RelatedNewsCommodity.serialSn, null,0);

                    RelatedSymbols.request(
	                    String.valueOf(RelatedNewsCommodity.serialSn));

                    newsContent.emptyView.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);

                    newsContent.nextButton.setClickable(false);
                    newsContent.nextButton.setSelected(true);
                    newsContent.showHeader(RelatedNewsCommodity.newsItems.get(
				                    RelatedNewsCommodity.currentIndex).getTitle(),
                            RelatedNewsCommodity.newsItems.get(
				                    RelatedNewsCommodity.currentIndex).getDate(),
                            RelatedNewsCommodity.newsItems.get(
				                    RelatedNewsCommodity.currentIndex).getTime(),
                            RelatedNewsCommodity.currentIndex,
                            RelatedNewsCommodity.newsItems.size());

                }else{
                    ToastHelper.show(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsEnd));

                    newsContent.playTimer.cancel();
	                newsContent.playing = false;
                }
                break;
            // Mode 4 works like mode 3 but walks newsRows, which has its own size.
            case 4:

                // currentIndex is shared with mode 3, yet here it is checked against newsRows.
                if(RelatedNewsCommodity.currentIndex + 1 < RelatedNewsCommodity.newsRows.size()){
                    newsContent.showLoading();
                    RelatedNewsCommodity.currentIndex++;
                    
                    RelatedNewsCommodity.serialSn = RelatedNewsCommodity.newsRows.get(
	                    RelatedNewsCommodity.currentIndex).getSerialSn();
                    

                    NewsCache2.requestNews(
	                    RelatedNewsCommodity.serialSn,
                        null,0);

                    RelatedSymbols.request(
                        String.valueOf(RelatedNewsCommodity.serialSn));

                    newsContent.emptyView.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    newsContent.showHeader(RelatedNewsCommodity.newsRows.get(
				                    RelatedNewsCommodity.currentIndex).getTitle(),
                                  RelatedNewsCommodity.newsRows.get(
		                            RelatedNewsCommodity.currentIndex).getDate(),
                                  RelatedNewsCommodity.newsRows.get(
				                    RelatedNewsCommodity.currentIndex).getTime(),
                                  RelatedNewsCommodity.currentIndex,
                                  RelatedNewsCommodity.newsRows.size());

                }else{
                    ToastHelper.show(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsEnd));

                    newsContent.playTimer.cancel();
	                newsContent.playing = false;
                }
                break;
            default:
                break;
        }
    }

}
