/*
 * Timeout for the news titles screen, run off the UI thread. It sleeps one second per tick for 15
 * ticks, then checks whether the screen is still loading.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.NewsCache2;

class NewsTitlesCountdown implements Runnable {
    int clicks = 15;
    final NewsTitles activity;
    
    NewsTitlesCountdown(NewsTitles newstitles) {
        super();
        activity = newstitles;
    }
    
    @Override
    public void run() {
        while (clicks != 0) {
            try {
                Thread.sleep(1000L);
                clicks--;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Give up on the pending load once the countdown has run out
        if (activity.loading) {
            // While the cache still reports loading, only that flag is cleared and the screen
            // stays. Otherwise the refresh listener is detached, the dialog closed and the screen
            // finished.
            if (NewsCache2.loading) {
                NewsCache2.loading = false;
            } else {
                NewsCache2.setRefreshListener(null);
                activity.loadingDialog.dismiss();
                activity.loading = false;
                MainNewsActivity.isPageActive = true;
                activity.finish();
            }
        }
    }
}
