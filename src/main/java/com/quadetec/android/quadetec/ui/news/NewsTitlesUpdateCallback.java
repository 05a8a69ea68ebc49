/*
 * Refresh listener that, on each news refresh, runs the titles screen's refreshTask on the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.NewsRefreshListener;

class NewsTitlesUpdateCallback extends Object implements NewsRefreshListener {
    final NewsTitles activity;
    
    NewsTitlesUpdateCallback(NewsTitles newstitles) {
        super();
        activity = newstitles;
    }
    
    @Override
    public void onRefresh() {
        activity.runOnUiThread(activity.refreshTask);
    }
}
