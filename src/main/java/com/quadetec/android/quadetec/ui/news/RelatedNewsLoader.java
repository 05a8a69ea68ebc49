/*
 * Runnable that asks NewsCache2 for a commodity's news. It passes the symbol cached in
 * PortfolioManager under the screen's commodityKey, then the key itself.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class RelatedNewsLoader implements Runnable {
    final RelatedNewsCommodity commodity;

    RelatedNewsLoader(RelatedNewsCommodity newscommodity) {
        super();
        commodity = newscommodity;
    }

    @Override
    public void run() {
        NewsCache2.requestCommodityNews(
                PortfolioManager.symbolCache.get(commodity.commodityKey),
                commodity.commodityKey);
    }
}
