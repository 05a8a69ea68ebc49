/*
 * Weekly margin trade table, period code 'W', neither cached nor prefetched, whose item bits come
 * from the cache's weekly limit.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.cache.DataCache;

public class MarginTradeWeek extends MarginTradeBase {

    MarginTradeWeek() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.MARGIN_TRADE_WEEK;
    }

    @Override
    String getTableName() {
        return "margin_trade_week";
    }

    @Override
    int getItemBits() {
        // Read from DataCache on every call, not fixed per instance.
        return DataCache.getWeeklyLimit();
    }

    @Override
    char getPeriodCode() {
        return 'W';
    }

    @Override
    int getVersion() {
        return -1;
    }

    @Override
    boolean isCacheable() {
        return false;
    }

    @Override
    boolean isPrefetch() {
        return false;
    }

}
