/*
 * Runnable that calls the commodity screen's refreshNewsList when run.
 */
package com.quadetec.android.quadetec.ui.news;

class RelatedNewsRefresher implements Runnable {
    final RelatedNewsCommodity commodity;

    RelatedNewsRefresher(RelatedNewsCommodity newscommodity) {
        super();
        commodity = newscommodity;
    }

    @Override
    public void run() {
        commodity.refreshNewsList();
    }
}
