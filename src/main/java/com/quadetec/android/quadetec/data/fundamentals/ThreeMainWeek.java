/*
 * Weekly three-main list, period 'W', stored in "three_main_week"; the only three-main loader
 * ThreeMainBase treats as persistent, with item bits from the cache's weekly limit.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.cache.DataCache;

public class ThreeMainWeek extends ThreeMainBase {

    ThreeMainWeek() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.ThreeMain_Week;
    }

    @Override
    String getTableName() {
        return "three_main_week";
    }

    @Override
    int getItemBits() {

        // Read from DataCache on each call.
        return DataCache.getWeeklyLimit();
    }

    @Override
    char getPeriodType() {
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
