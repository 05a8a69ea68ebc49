package com.quadetec.android.quadetec.ui.news;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.RelatedSymbols;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Moves to the previous article in the list that belongs to the current mode, or reports the top
 * of the list.
 */
class NewsPrevClickListener implements View.OnClickListener
{
	final NewsContent newsContent;

	NewsPrevClickListener(NewsContent n){
		this.newsContent = n;
	}
	
    public void onClick(View v)
    {
    	// Pending work is cancelled and the screen cleared before the index moves.
    	newsContent.cancelPending();
    	// Playing is set to true here; each branch that reaches the top of the list sets it back
    	// to false.
    	newsContent.playing = true;
    	newsContent.clearContent();
    	switch (NewsContent.mode)
        {
        	
            case 0 :
	            	// Index 0 is the first article, so stepping back from it is refused.
	            	if (MainNewsActivity.currentIndex -1 >= 0)
	                {
	                    newsContent.showLoading();
	                    // The index must be decremented before the fields of the entry at the new
	                    // index are read.
	                    MainNewsActivity.currentIndex--;

	                    // The fields are parsed from map strings, so a missing or non-numeric
	                    // value throws NumberFormatException.
	                    MainNewsActivity.serialSn =
	                    	Integer.parseInt(
	                    		MainNewsActivity.newsList.
	                    		get(MainNewsActivity.currentIndex).get("serialSN"));
                        MainNewsActivity.newsSn =
                                Integer.parseInt(
		                                MainNewsActivity.newsList.
				                                get(MainNewsActivity.currentIndex).get("sn"));
                        MainNewsActivity.newsDate =
                                Integer.parseInt(
		                                MainNewsActivity.newsList.
				                                get(MainNewsActivity.currentIndex).get("dates"));
	
	                    // The category current at this moment is recorded with the request.
	                    MainNewsActivity.newsCategory = MainNewsActivity.currentCategory;
	                    // The serialSn sent here must match the one NewsDispatchTask later
	                    // compares against.
	                    NewsCache2.requestDailyNews(
	                            1,
	                            MainNewsActivity.newsDate,
	                            MainNewsActivity.newsCategory,
	                            MainNewsActivity.newsSn,
	                            MainNewsActivity.serialSn);
	
	
	                    RelatedSymbols.request(
		                    String.valueOf(
			                    MainNewsActivity.serialSn ));

	                    // The buttons stay locked while the article loads so that repeated taps do
	                    // not skip entries.
	                    newsContent.emptyView.setVisibility(View.GONE);
	
	                    newsContent.prevButton.setClickable(false);
		                newsContent.prevButton.setSelected(true);

	                    newsContent.nextButton.setClickable(false);
		                newsContent.nextButton.setSelected(true);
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
	                	// Reaching the top of the list ends playback and shows the top toast.
	                	newsContent.playTimer.cancel();
	                	newsContent.playing = false;
	                    ToastHelper.show(newsContent,
	                            Quadetec.getAppContext().getString(ResourceIds2.newsTop));
	
	
	                } 
	            break;
            // In mode 1 the buttons are locked before the index changes, unlike mode 0.
            case 1 :
                if (NewsCommodity.currentIndex - 1 >= 0)
                {
                    newsContent.showLoading();
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    NewsCommodity.currentIndex--;
                    NewsCommodity.serialSn =
                    		Integer.parseInt(NewsCommodity.newsList.
                            	get(NewsCommodity.currentIndex).get("serialSN"));
	
	                // Mode 1 passes the current portfolio symbol with the request.
	                NewsCache2.requestNews(
	                        NewsCommodity.serialSn,  PortfolioManager.getCurrentSymbol(),0);
	
	                RelatedSymbols.request(
		                String.valueOf(
			                NewsCommodity.serialSn));

	                newsContent.emptyView.setVisibility(View.GONE);
                    newsContent.showHeader(NewsCommodity.newsList.
                        get(NewsCommodity.currentIndex).get("title"),
                                  NewsCommodity.newsList.
                                        get(NewsCommodity.currentIndex).get("date"),
                                    NewsCommodity.newsList.
                                        get(NewsCommodity.currentIndex).get("time"),
                            NewsCommodity.currentIndex,
                            NewsCommodity.newsList.size());
                }
                else
                {
                	ToastHelper.show(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsTop));
        	
                    newsContent.playTimer.cancel();
	                newsContent.playing = false;
                }

                break;
            // Mode 2 posts the page counter to the UI thread and then reloads through
            // loadSelectedNews.
            case 2:
                if (MainNewsActivity.currentIndex - 1 >= 0)
                {
                    newsContent.showLoading();
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    MainNewsActivity.currentIndex--;
                    // The counter shows pageNumber/pageCount, not the position in the list.
                    newsContent.runOnUiThread(new NewsPrevCounterUpdater(this));

                    newsContent.showHeader(
	                    MainNewsActivity.newsList.get(
		                    MainNewsActivity.currentIndex).get("title"),
	                    MainNewsActivity.newsList.get(
		                    MainNewsActivity.currentIndex).get("date"),
	                    MainNewsActivity.newsList.get(
		                    MainNewsActivity.currentIndex).get("time"),
	                    MainNewsActivity.currentIndex,                    
	                    MainNewsActivity.newsList.size());
	
	                // Here loadSelectedNews runs after the header, the reverse of the next-button
	                // order.
	                newsContent.loadSelectedNews();
                }
                else
                {
                   	// Only mode 2 unlocks and deselects both buttons when it reaches the top of
                   	// the list.
                   	newsContent.playTimer.cancel();
                	newsContent.playing = false;
                    newsContent.prevButton.setClickable(true);
	                newsContent.prevButton.setSelected(false);
                    newsContent.nextButton.setClickable(true);
	                newsContent.nextButton.setSelected(false);
                	ToastHelper.show(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsTop));
                }

                break;
            // Mode 3 reads the serial number from newsItems and sends no symbol.
            case 3:
                if (RelatedNewsCommodity.currentIndex - 1 >= 0)
                {
                    newsContent.showLoading();
                    RelatedNewsCommodity.currentIndex--;
                    RelatedNewsCommodity.serialSn = RelatedNewsCommodity.newsItems.get(
	                    RelatedNewsCommodity.currentIndex).getSerialSn();

                    NewsCache2.requestNews(
	                    RelatedNewsCommodity.serialSn,
                        null,0);

                    RelatedSymbols.request(
	                    String.valueOf(
		                    RelatedNewsCommodity.serialSn ));
                    // Shows the window's indeterminate progress indicator while the load runs.
                    newsContent.setProgressBarIndeterminateVisibility(true);
                    newsContent.emptyView.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    newsContent.showHeader(
	                    RelatedNewsCommodity.newsItems.get(
		                    RelatedNewsCommodity.currentIndex).getTitle(),
                        RelatedNewsCommodity.newsItems.get(
	                        RelatedNewsCommodity.currentIndex).getDate(),
                        RelatedNewsCommodity.newsItems.get(
	                        RelatedNewsCommodity.currentIndex).getTime(),
                        RelatedNewsCommodity.currentIndex,
                        RelatedNewsCommodity.newsItems.size());

                }else{
                    ToastHelper.show(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsTop));

                	newsContent.playTimer.cancel();
	                newsContent.playing = false;
                }
                break;
            // Mode 4 walks newsRows while sharing currentIndex with mode 3.
            case 4:
                if (RelatedNewsCommodity.currentIndex - 1 >= 0)
                {
                    newsContent.showLoading();
                    RelatedNewsCommodity.currentIndex--;
                    
                    RelatedNewsCommodity.serialSn = RelatedNewsCommodity.newsRows.get(
	                    RelatedNewsCommodity.currentIndex).getSerialSn();
                    
                    

                    NewsCache2.requestNews(
	                    RelatedNewsCommodity.serialSn,
                        null,0);

                    RelatedSymbols.request(
	                    String.valueOf(
		                    RelatedNewsCommodity.serialSn ));

                    newsContent.emptyView.setVisibility(View.GONE);
                    newsContent.setProgressBarIndeterminateVisibility(true);
                    // Playing is already true from the start of onClick.
                    newsContent.playing = true;
                    newsContent.emptyView.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    newsContent.showHeader(
	                    RelatedNewsCommodity.newsRows.get(RelatedNewsCommodity.currentIndex).getTitle(),
                        RelatedNewsCommodity.newsRows.get(RelatedNewsCommodity.currentIndex).getDate(),
                        RelatedNewsCommodity.newsRows.get(RelatedNewsCommodity.currentIndex).getTime(),
                        RelatedNewsCommodity.currentIndex,
                        RelatedNewsCommodity.newsRows.size());
                }else{
                    ToastHelper.show(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsTop));

                	newsContent.playTimer.cancel();
	                newsContent.playing = false;
                }
                break;
            default:
                break;
        }

    }
    
}
