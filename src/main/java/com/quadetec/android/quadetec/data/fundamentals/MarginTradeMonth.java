/*
 * Monthly margin trade table, period code 'M', neither cached nor prefetched, whose item bits come
 * from the cache's minute limit.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.cache.DataCache;

public class MarginTradeMonth extends MarginTradeBase {

    MarginTradeMonth() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.MARGIN_TRADE_MONTH;
    }

    @Override
    String getTableName() {
        return "margin_trade_month";
    }

    @Override
    int getItemBits() {
        // Read from DataCache on every call, not fixed per instance.
        return DataCache.getMinuteLimit();
    }

    @Override
    char getPeriodCode() {
        return 'M';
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
