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
        // Shows pageNumber/pageCount, e.g. 2 of 7 reads "2/7".
        owner.newsContent.pageText.setText(new StringBuilder(String.valueOf(MainNewsActivity.pageNumber)).append("/").append(MainNewsActivity.pageCount).toString());
    }
}
