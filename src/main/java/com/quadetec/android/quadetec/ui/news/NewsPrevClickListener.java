/*
 * Moves the news detail screen back one article in the list chosen by the static
 * NewsContent.contentType. Modes 0 and 2 use MainNewsActivity.newsItems, mode 1 uses
 * NewsCommodity.items, and modes 3 and 4 use RelatedNewsCommodity's newsList and newsObjects. A
 * branch first checks that an earlier entry exists, then steps the shared static index down and
 * locks the navigation buttons. Modes 0, 1, 3 and 4 also store the new serial number where
 * NewsDispatchTask compares incoming data, mark the article read and request its related symbols;
 * mode 2 reloads the content instead. With no earlier entry, each branch shows the newsTop message
 * and drops the loading state.
 */
package com.quadetec.android.quadetec.ui.news;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.RelatedSymbols;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NewsPrevClickListener implements View.OnClickListener
{
	/**
	 * Screen whose buttons, views, dialog and loading flags each branch changes; set once at
	 * construction.
	 */
	final NewsContent newsContent;

	NewsPrevClickListener(NewsContent n){
		this.newsContent = n;
	}
	
    public void onClick(View v)
    {
    	// Pending work is cancelled first; the screen is cleared once there is a previous article
    	// to load, so the first stays.
    	newsContent.cancelPending();
    	// loadingPending is raised before the mode is known. Each else branch lowers it again when
    	// there is no earlier article, and for a mode outside 0 to 4 it stays true.
    	newsContent.loadingPending = true;
    	switch (NewsContent.contentType)
        {
        	
            case 0 :
	            	// An earlier entry exists while index-1 stays at 0 or above. Index 3 moves to
	            	// 2, while index 0 gives -1 and takes the else branch.
	            	if (MainNewsActivity.sectorIndex -1 >= 0)
	                {
	                    newsContent.startLoading();
	                    newsContent.clearWebView();
	                    // The index drops before any lookup, so each get(sectorIndex) below reads
	                    // the earlier article.
	                    MainNewsActivity.sectorIndex--;

	                    // retryLimit takes that entry's serialSN, the value NewsDispatchTask
	                    // checks in mode 0. parseInt throws NumberFormatException for a missing or
	                    // non-numeric value, after the index has already moved.
	                    MainNewsActivity.retryLimit =
	                    	Integer.parseInt(
	                    		MainNewsActivity.newsItems.
	                    		get(MainNewsActivity.sectorIndex).get("serialSN"));
                        // retryCount and pendingUpdates are parsed from the sn and dates keys of
                        // the same entry.
                        MainNewsActivity.retryCount =
                                Integer.parseInt(
		                                MainNewsActivity.newsItems.
				                                get(MainNewsActivity.sectorIndex).get("sn"));
                        MainNewsActivity.pendingUpdates =
                                Integer.parseInt(
		                                MainNewsActivity.newsItems.
				                                get(MainNewsActivity.sectorIndex).get("dates"));
	
	                    // pendingRequests comes from currentLeafId rather than from the entry.
	                    MainNewsActivity.pendingRequests = MainNewsActivity.currentLeafId;
	                    // markNewsRead consumes the four fields assigned just above, so they must
	                    // be set first.
	                    NewsCache2.markNewsRead(
	                            1,
	                            MainNewsActivity.pendingUpdates,
	                            MainNewsActivity.pendingRequests,
	                            MainNewsActivity.retryCount,
	                            MainNewsActivity.retryLimit);
	
	
	                    // Related symbols are requested by the serialSN as decimal text.
	                    RelatedSymbols.requestRelated(
		                    String.valueOf(
			                    MainNewsActivity.retryLimit ));

	                    newsContent.chartRow.setVisibility(View.GONE);
	
	                    // Both buttons become unclickable and drawn selected, so no further move
	                    // starts while the article loads.
	                    newsContent.prevButton.setClickable(false);
		                newsContent.prevButton.setSelected(true);

	                    newsContent.nextButton.setClickable(false);
		                newsContent.nextButton.setSelected(true);
	                    newsContent.updateArticleInfo(
		                    MainNewsActivity.newsItems.get(
			                    MainNewsActivity.sectorIndex).get("title"),
		                    MainNewsActivity.newsItems.get(
			                    MainNewsActivity.sectorIndex).get("date"),
		                    MainNewsActivity.newsItems.get(
			                    MainNewsActivity.sectorIndex).get("time"),
		                    MainNewsActivity.sectorIndex,
		                    MainNewsActivity.newsItems.size());
	                } else {
	                	// With no earlier entry, close the loading dialog and clear
	                	// loadingPending, which was raised at the start of onClick.
	                	newsContent.loadingDialog.cancel();
	                	newsContent.loadingPending = false;
	                    ToastHelper.showToast(newsContent,
	                            Quadetec.getAppContext().getString(ResourceIds2.newsTop));
	
	
	                } 
	            break;
            case 1 :
                // Mode 1 steps selectedPosition back through NewsCommodity.items; here the buttons
                // are locked before the index moves.
                if (NewsCommodity.selectedPosition - 1 >= 0)
                {
                    newsContent.startLoading();
                    newsContent.clearWebView();
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    NewsCommodity.selectedPosition--;
                    // selectedPeriod becomes the entry's serialSN, which NewsDispatchTask matches
                    // in mode 1.
                    NewsCommodity.selectedPeriod =
                    		Integer.parseInt(NewsCommodity.items.
                            	get(NewsCommodity.selectedPosition).get("serialSN"));
	
	                // The read mark for this mode carries the symbol PortfolioManager currently
	                // holds.
	                NewsCache2.markCommodityRead(
	                        NewsCommodity.selectedPeriod,  PortfolioManager.getCurrentSymbol(),0);
	
	                RelatedSymbols.requestRelated(
		                String.valueOf(
			                NewsCommodity.selectedPeriod));

	                newsContent.chartRow.setVisibility(View.GONE);
                    newsContent.updateArticleInfo(NewsCommodity.items.
                        get(NewsCommodity.selectedPosition).get("title"),
                                  NewsCommodity.items.
                                        get(NewsCommodity.selectedPosition).get("date"),
                                    NewsCommodity.items.
                                        get(NewsCommodity.selectedPosition).get("time"),
                            NewsCommodity.selectedPosition,
                            NewsCommodity.items.size());
                }
                else
                {
                	ToastHelper.showToast(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsTop));
        	
                    newsContent.loadingDialog.cancel();
	                newsContent.loadingPending = false;
                }

                break;
            case 2:
                // Mode 2 uses the same list and index as mode 0 but sets no serial number, marks
                // nothing read and requests no related symbols.
                if (MainNewsActivity.sectorIndex - 1 >= 0)
                {
                    newsContent.startLoading();
                    newsContent.clearWebView();
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    MainNewsActivity.sectorIndex--;
                    // The posted NewsPrevCounterUpdater reads sectorIndex when it runs, not when
                    // it is posted.
                    newsContent.runOnUiThread(new NewsPrevCounterUpdater(this));

                    newsContent.updateArticleInfo(
	                    MainNewsActivity.newsItems.get(
		                    MainNewsActivity.sectorIndex).get("title"),
	                    MainNewsActivity.newsItems.get(
		                    MainNewsActivity.sectorIndex).get("date"),
	                    MainNewsActivity.newsItems.get(
		                    MainNewsActivity.sectorIndex).get("time"),
	                    MainNewsActivity.sectorIndex,                    
	                    MainNewsActivity.newsItems.size());
	
	                // Here the header is updated before reloadContent, the reverse of the order
	                // the next button uses.
	                newsContent.reloadContent();
                }
                else
                {
                   	// Of the else branches, only this one also unlocks both buttons, leaving them
                   	// clickable and not selected.
                   	newsContent.loadingDialog.cancel();
                	newsContent.loadingPending = false;
                    newsContent.prevButton.setClickable(true);
	                newsContent.prevButton.setSelected(false);
                    newsContent.nextButton.setClickable(true);
	                newsContent.nextButton.setSelected(false);
                	ToastHelper.showToast(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsTop));
                }

                break;
            case 3:
                // Mode 3 steps selectedIndex back through newsList. Mode 4 shares selectedIndex
                // and commodityId but reads newsObjects.
                if (RelatedNewsCommodity.selectedIndex - 1 >= 0)
                {
                    newsContent.startLoading();
                    newsContent.clearWebView();
                    RelatedNewsCommodity.selectedIndex--;
                    // commodityId is taken from getSerialNo without parsing, and NewsDispatchTask
                    // matches it in modes 3 and 4.
                    RelatedNewsCommodity.commodityId = RelatedNewsCommodity.newsList.get(
	                    RelatedNewsCommodity.selectedIndex).getSerialNo();

                    // No symbol is given for this read mark.
                    NewsCache2.markCommodityRead(
	                    RelatedNewsCommodity.commodityId,
                        null,0);

                    RelatedSymbols.requestRelated(
	                    String.valueOf(
		                    RelatedNewsCommodity.commodityId ));
                    // In this direction, modes 3 and 4 also turn on the window's indeterminate
                    // progress indicator.
                    newsContent.setProgressBarIndeterminateVisibility(true);
                    newsContent.chartRow.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    // The header goes through updateText, as in mode 4.
                    newsContent.updateText(
	                    RelatedNewsCommodity.newsList.get(
		                    RelatedNewsCommodity.selectedIndex).getTitle(),
                        RelatedNewsCommodity.newsList.get(
	                        RelatedNewsCommodity.selectedIndex).getDate(),
                        RelatedNewsCommodity.newsList.get(
	                        RelatedNewsCommodity.selectedIndex).getTime(),
                        RelatedNewsCommodity.selectedIndex,
                        RelatedNewsCommodity.newsList.size());

                }else{
                    ToastHelper.showToast(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsTop));

                	newsContent.loadingDialog.cancel();
	                newsContent.loadingPending = false;
                }
                break;
            case 4:
                if (RelatedNewsCommodity.selectedIndex - 1 >= 0)
                {
                    newsContent.startLoading();
                    newsContent.clearWebView();
                    RelatedNewsCommodity.selectedIndex--;
                    
                    // As in mode 3, commodityId takes the entry's serial number.
                    RelatedNewsCommodity.commodityId = RelatedNewsCommodity.newsObjects.get(
	                    RelatedNewsCommodity.selectedIndex).getSerialNo();
                    
                    

                    NewsCache2.markCommodityRead(
	                    RelatedNewsCommodity.commodityId,
                        null,0);

                    RelatedSymbols.requestRelated(
	                    String.valueOf(
		                    RelatedNewsCommodity.commodityId ));

                    newsContent.chartRow.setVisibility(View.GONE);
                    newsContent.setProgressBarIndeterminateVisibility(true);
                    newsContent.loadingPending = true;
                    newsContent.chartRow.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    // The third argument is getSectorId, where mode 3 passes getTime.
                    newsContent.updateText(
	                    RelatedNewsCommodity.newsObjects.get(RelatedNewsCommodity.selectedIndex).getTitle(),
                        RelatedNewsCommodity.newsObjects.get(RelatedNewsCommodity.selectedIndex).getDate(),
                        RelatedNewsCommodity.newsObjects.get(RelatedNewsCommodity.selectedIndex).getSectorId(),
                        RelatedNewsCommodity.selectedIndex,
                        RelatedNewsCommodity.newsObjects.size());
                }else{
                    ToastHelper.showToast(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsTop));

                	newsContent.loadingDialog.cancel();
	                newsContent.loadingPending = false;
                }
                break;
            // Other modes do nothing more, and loadingPending keeps the true value set at the
            // start.
            default:
                break;
        }

    }
    
}
