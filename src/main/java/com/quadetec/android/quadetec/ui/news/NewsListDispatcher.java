/*
 * Runnable that passes a captured list of news items to the owner's activity through setNewsItems
 * when run.
 */
package com.quadetec.android.quadetec.ui.news;

import java.util.List;

class NewsListDispatcher implements Runnable {
    final MainNewsUpdateListener owner;
    private final List items;
    
    NewsListDispatcher(MainNewsUpdateListener owner, List items) {
        super();
        this.owner = owner;
        this.items = items;
    }
    
    @Override
    public void run() {
        owner.activity.setNewsItems(items);
    }
}
