/*
 * News callback that runs the commodity screen's refreshTask on the UI thread when data is ready.
 * An empty result does nothing.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.NewsCallback;

class RelatedNewsListener implements NewsCallback {
    final RelatedNewsCommodity commodity;

    RelatedNewsListener(RelatedNewsCommodity newscommodity) {
        super();
        commodity = newscommodity;
    }

    @Override
    public void onDataReady() {
        commodity.runOnUiThread(commodity.refreshTask);
    }

    @Override
    public void onDataEmpty() {
    }
}
