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
        // Shows the position and the size of the list, e.g. 3 of 9 reads "3/9".
        owner.newsContent.countView.setText(new StringBuilder(String.valueOf(MainNewsActivity.sectorIndex + 1)).append("/").append(MainNewsActivity.newsItems.size()).toString());
    }
}
