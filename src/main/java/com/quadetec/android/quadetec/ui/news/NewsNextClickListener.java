/*
 * Moves the news detail screen to the next article in the list chosen by the static
 * NewsContent.contentType. Modes 0 and 2 use MainNewsActivity.newsItems, mode 1 uses
 * NewsCommodity.items, and modes 3 and 4 use RelatedNewsCommodity's newsList or newsObjects. Each
 * branch checks that a later entry exists, advances the shared static index, locks the navigation
 * buttons and refreshes the header. Modes 0, 1, 3 and 4 also store the new serial number where
 * NewsDispatchTask compares incoming data, mark the article read and request its related symbols;
 * mode 2 reloads the content instead.
 */
package com.quadetec.android.quadetec.ui.news;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.RelatedSymbols;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NewsNextClickListener implements View.OnClickListener {

    /**
     * Screen whose views, dialog and loading flag each branch changes; set once at construction.
     */
    final NewsContent newsContent;
    NewsNextClickListener(NewsContent n) {
        this.newsContent = n;
    }

    public void onClick(View v) {
        // Pending work is cancelled first; the old content is cleared once there is a next article
        // to load, so nothing from the previous article shows on the new one, and the last stays.
        newsContent.cancelPending();

        // Values outside 0 to 4 reach default, where nothing happens after the cancel.
        switch (NewsContent.contentType) {
            case 0:
                // A later entry exists only while index+1 stays inside the list. With 6 items,
                // index 4 moves to 5, while index 5 gives 6 < 6, which is false, and takes the
                // else branch.
                if (MainNewsActivity.sectorIndex + 1 < MainNewsActivity.newsItems.size()) {
                    newsContent.startLoading();
                    newsContent.clearWebView();
                    // The index advances before any lookup, so every get(sectorIndex) below reads
                    // the new article.
                    MainNewsActivity.sectorIndex++;
	
                    // retryLimit takes the entry's serialSN as an int, the value NewsDispatchTask
                    // matches in mode 0. A missing or non-numeric value makes parseInt throw
                    // NumberFormatException after sectorIndex has already moved.
                    MainNewsActivity.retryLimit =
                        Integer.parseInt(
                            MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("serialSN"));
	
	                // retryCount and pendingUpdates come from the same entry's sn and dates keys,
	                // parsed the same way.
	                MainNewsActivity.retryCount = Integer.parseInt(
		                MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("sn"));
		
	                MainNewsActivity.pendingUpdates = 
		                Integer.parseInt(
			                MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("dates"));
	
	                // pendingRequests is copied from currentLeafId, not from the entry.
	                MainNewsActivity.pendingRequests = MainNewsActivity.currentLeafId;
		
	                // markNewsRead reads the four fields just assigned, so those assignments have
	                // to stay above this call.
	                NewsCache2.markNewsRead(
                        1,
                        MainNewsActivity.pendingUpdates, MainNewsActivity.pendingRequests,
                        MainNewsActivity.retryCount,MainNewsActivity.retryLimit);

	                // Related symbols are requested by the serialSN as decimal text, so 1234
	                // becomes "1234".
	                RelatedSymbols.requestRelated(String.valueOf(
		                MainNewsActivity.retryLimit ));
	
	                // Hide the chart row and lock both buttons (unclickable, drawn selected) so a
	                // second tap can't start another move while this article loads.
	                newsContent.chartRow.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);

                    newsContent.updateArticleInfo(
	                    MainNewsActivity.newsItems.get(
		                    MainNewsActivity.sectorIndex).get("title") ,
	                    MainNewsActivity.newsItems.get(
		                    MainNewsActivity.sectorIndex).get("date"),

	                    MainNewsActivity.newsItems.get(
		                    MainNewsActivity.sectorIndex).get("time"),
	                    MainNewsActivity.sectorIndex,  
	                    MainNewsActivity.newsItems.size());
                } else {
                    // With no later entry, show the newsEnd message, cancel the loading dialog and
                    // clear loadingPending, since no load was started.
                    ToastHelper.showToast(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsEnd));

                    newsContent.loadingDialog.cancel();
	                newsContent.loadingPending = false;
                }
                break;
            case 1:
	
                // Mode 1 walks NewsCommodity.items with selectedPosition, using the same bound
                // check as mode 0.
                if(NewsCommodity.selectedPosition + 1 < NewsCommodity.items.size()){
                    newsContent.startLoading();
                    newsContent.clearWebView();
                    NewsCommodity.selectedPosition++;
                    // selectedPeriod holds the new entry's serialSN and is what NewsDispatchTask
                    // matches in mode 1. parseInt throws on a missing or non-numeric value.
                    NewsCommodity.selectedPeriod = Integer.parseInt(NewsCommodity.items.
                            get(NewsCommodity.selectedPosition).get("serialSN"));

                    // Unlike mode 0, the read mark carries the symbol PortfolioManager currently
                    // holds.
                    NewsCache2.markCommodityRead(
	                    NewsCommodity.selectedPeriod,  PortfolioManager.getCurrentSymbol(),0);
	
                    RelatedSymbols.requestRelated(
	                    String.valueOf(
		                    NewsCommodity.selectedPeriod));
                    
                    newsContent.chartRow.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    newsContent.updateArticleInfo(NewsCommodity.items.
                        get(NewsCommodity.selectedPosition).get("title"),
                         NewsCommodity.items.
                                 get(NewsCommodity.selectedPosition).get("date"),
                         NewsCommodity.items.
                                 get(NewsCommodity.selectedPosition).get("time"),
                            NewsCommodity.selectedPosition,NewsCommodity.items.size());

                }else{
                    ToastHelper.showToast(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsEnd));

                    newsContent.loadingDialog.cancel();
	                newsContent.loadingPending = false;
                }
                break;
            case 2:
                // Mode 2 walks the same list and index as mode 0 but sets no serial number, marks
                // nothing read and requests no related symbols; it calls reloadContent instead.
                if (MainNewsActivity.sectorIndex + 1 < MainNewsActivity.newsItems.size()) {
                    newsContent.startLoading();
                    newsContent.clearWebView();
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    MainNewsActivity.sectorIndex++;

                    // The posted NewsNextCounterUpdater reads sectorIndex when it runs, not when
                    // it is posted.
                    newsContent.runOnUiThread(new NewsNextCounterUpdater(this));

                    
                    newsContent.reloadContent();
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
                    ToastHelper.showToast(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsEnd));

                    newsContent.loadingDialog.cancel();
	                newsContent.loadingPending = false;
                }
                break;
            case 3:

                // Mode 3 walks newsList. selectedIndex and commodityId are shared with mode 4,
                // which walks newsObjects instead.
                if(RelatedNewsCommodity.selectedIndex + 1 < RelatedNewsCommodity.newsList.size()){
                    newsContent.startLoading();
                    newsContent.clearWebView();
                    RelatedNewsCommodity.selectedIndex++;
                    // commodityId comes straight from getSerialNo with no parsing, and
                    // NewsDispatchTask matches it in modes 3 and 4.
                    RelatedNewsCommodity.commodityId = RelatedNewsCommodity.newsList.get(
	                    RelatedNewsCommodity.selectedIndex).getSerialNo();

                    // No symbol is passed for this read mark, unlike mode 1.
                    NewsCache2.markCommodityRead(
	                    RelatedNewsCommodity.commodityId, null,0);

                    RelatedSymbols.requestRelated(
	                    String.valueOf(RelatedNewsCommodity.commodityId));

                    newsContent.chartRow.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);

                    newsContent.nextButton.setClickable(false);
                    newsContent.nextButton.setSelected(true);
                    // Modes 3 and 4 refresh the header through updateText rather than
                    // updateArticleInfo.
                    newsContent.updateText(RelatedNewsCommodity.newsList.get(
				                    RelatedNewsCommodity.selectedIndex).getTitle(),
                            RelatedNewsCommodity.newsList.get(
				                    RelatedNewsCommodity.selectedIndex).getDate(),
                            RelatedNewsCommodity.newsList.get(
				                    RelatedNewsCommodity.selectedIndex).getTime(),
                            RelatedNewsCommodity.selectedIndex,
                            RelatedNewsCommodity.newsList.size());

                }else{
                    ToastHelper.showToast(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsEnd));

                    newsContent.loadingDialog.cancel();
	                newsContent.loadingPending = false;
                }
                break;
            case 4:

                // Same steps as mode 3, over newsObjects.
                if(RelatedNewsCommodity.selectedIndex + 1 < RelatedNewsCommodity.newsObjects.size()){
                    newsContent.startLoading();
                    newsContent.clearWebView();
                    RelatedNewsCommodity.selectedIndex++;
                    
                    RelatedNewsCommodity.commodityId = RelatedNewsCommodity.newsObjects.get(
	                    RelatedNewsCommodity.selectedIndex).getSerialNo();
                    

                    NewsCache2.markCommodityRead(
	                    RelatedNewsCommodity.commodityId,
                        null,0);

                    RelatedSymbols.requestRelated(
                        String.valueOf(RelatedNewsCommodity.commodityId));

                    newsContent.chartRow.setVisibility(View.GONE);
                    newsContent.prevButton.setClickable(false);
	                newsContent.prevButton.setSelected(true);
                    newsContent.nextButton.setClickable(false);
	                newsContent.nextButton.setSelected(true);
                    // The third argument here is getSectorId, where mode 3 passes getTime.
                    newsContent.updateText(RelatedNewsCommodity.newsObjects.get(
				                    RelatedNewsCommodity.selectedIndex).getTitle(),
                                  RelatedNewsCommodity.newsObjects.get(
		                            RelatedNewsCommodity.selectedIndex).getDate(),
                                  RelatedNewsCommodity.newsObjects.get(
				                    RelatedNewsCommodity.selectedIndex).getSectorId(),
                                  RelatedNewsCommodity.selectedIndex,
                                  RelatedNewsCommodity.newsObjects.size());

                }else{
                    ToastHelper.showToast(newsContent,
                            Quadetec.getAppContext().getString(ResourceIds2.newsEnd));

                    newsContent.loadingDialog.cancel();
	                newsContent.loadingPending = false;
                }
                break;
            default:
                break;
        }
    }

}
