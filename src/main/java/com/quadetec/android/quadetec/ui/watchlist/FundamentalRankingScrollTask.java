/*
 * Runnable that scrolls the ranking header back to the static saved horizontal offset, with the
 * vertical offset at zero.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class FundamentalRankingScrollTask implements Runnable {

	final FundamentalRankingActivity activity;
    
    FundamentalRankingScrollTask(final FundamentalRankingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.headerScroll.scrollTo(FundamentalRankingActivity.savedScrollX, 0);
    }
}
