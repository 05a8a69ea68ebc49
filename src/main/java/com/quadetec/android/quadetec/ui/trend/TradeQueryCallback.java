/*
 * Handles equation query results for TrendListActivity. On success it stores the records and
 * advance data, rebuilds the items and posts the result toast. On failure it posts the error
 * runnable.
 */
package com.quadetec.android.quadetec.ui.trend;

import java.util.List;

import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;
import com.quadetec.android.quadetec.data.alert.TrendDao;

class TradeQueryCallback implements EquationResultListener {

    final TrendListActivity trend;

    TradeQueryCallback(TrendListActivity trend) {
        this.trend = trend;
    }

    @Override
    public void onResult(int index, int requestId, int symbol, int type, List records, String timestamp) {
        // Results whose request id differs from the activity's current requestTime are dropped, so
        // only the latest request updates the screen.
        if (trend.requestTime == requestId) {
            // 65534 marks a failed query
            if (type != 65534) {
                // Both saves are keyed by the trend type's ordinal and resultCount.
                TrendDao.saveResults(trend.trendType.ordinal(), trend.resultCount, records);
                TrendDao.saveAdvance(trend.trendType.ordinal(), trend.resultCount, trend.maxCount, symbol);
                // Items are rebuilt before QueryResultRunnable is posted, so the adapter refresh
                // it runs sees the new data.
                trend.rebuildItems();
                trend.runOnUiThread(new QueryResultRunnable(this, type));
                trend.loadVisibleItems();								
            } else {
                trend.runOnUiThread(new QueryErrorRunnable(this));
            }
        }
    }
}
