/*
 * Runnable that calls the commodity screen's loadRelatedNews when run.
 */
package com.quadetec.android.quadetec.ui.news;

class RelatedNewsReloader implements Runnable {
    final RelatedNewsCommodity commodity;

    RelatedNewsReloader(RelatedNewsCommodity newscommodity) {
        super();
        commodity = newscommodity;
    }

    @Override
    public void run() {
        commodity.loadRelatedNews();
    }
}
