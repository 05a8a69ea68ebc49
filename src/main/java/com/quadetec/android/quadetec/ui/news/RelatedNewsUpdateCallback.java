/*
 * Refresh listener that, on each refresh, runs the commodity screen's sectorTask on the UI thread.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.NewsRefreshListener;

class RelatedNewsUpdateCallback implements NewsRefreshListener {
    final RelatedNewsCommodity commodity;

    RelatedNewsUpdateCallback(RelatedNewsCommodity newscommodity) {
        super();
        commodity = newscommodity;
    }

    @Override
    public void onRefresh() {
        commodity.runOnUiThread(commodity.sectorTask);
    }
}
