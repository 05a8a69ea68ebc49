package com.quadetec.android.quadetec.ui.news;

/**
 * UI-thread task that shows the page counter after the previous button is used.
 */
class NewsPrevCounterUpdater implements Runnable{
    final NewsPrevClickListener owner;
    NewsPrevCounterUpdater(NewsPrevClickListener owner){
        this.owner = owner;
    }
    public void run(){
        // Shows pageNumber/pageCount, e.g. 3 of 9 reads "3/9".
        owner.newsContent.pageText.setText(new StringBuilder(String.valueOf(MainNewsActivity.pageNumber)).append("/").append(MainNewsActivity.pageCount).toString());
    }
}
