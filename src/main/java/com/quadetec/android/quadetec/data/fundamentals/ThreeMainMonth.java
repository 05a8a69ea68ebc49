/*
 * Monthly three-main list, period 'M', stored in "three_main_month", neither cached nor prefetched
 * and not persistent, with item bits from the cache's minute limit.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.cache.DataCache;

public class ThreeMainMonth extends ThreeMainBase {

    ThreeMainMonth() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.ThreeMain_Month;
    }

    @Override
    String getTableName() {
        return "three_main_month";
    }

    @Override
    int getItemBits() {
        // Read from DataCache on each call.
        return DataCache.getMinuteLimit();
    }

    @Override
    char getPeriodType() {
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
