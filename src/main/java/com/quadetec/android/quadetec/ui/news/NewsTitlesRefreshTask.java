/*
 * Runnable that calls NewsTitles.setupTitleList, so the title list can be rebuilt from a queued
 * task.
 */
package com.quadetec.android.quadetec.ui.news;

class NewsTitlesRefreshTask implements Runnable{
    final NewsTitles titles;

    NewsTitlesRefreshTask(NewsTitles titles){
        this.titles = titles;
    }
    @Override
    public void run(){
        titles.setupTitleList();
    }
}
