package com.quadetec.android.quadetec.ui.news;

/**
 * UI-thread task that shows the page counter after the next button is used.
 */
class NewsNextCounterUpdater implements Runnable{
    final NewsNextClickListener owner;

    NewsNextCounterUpdater(NewsNextClickListener owner){
        this.owner = owner;
    }
    public void run(){
        // Shows the position and the size of the list, e.g. 2 of 7 reads "2/7".
        owner.newsContent.countView.setText(new StringBuilder(String.valueOf(MainNewsActivity.sectorIndex + 1)).append("/").append(MainNewsActivity.newsItems.size()).toString());
    }
}
