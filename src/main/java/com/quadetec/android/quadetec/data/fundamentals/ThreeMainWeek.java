package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.cache.DataCache;

/**
 * Weekly three-main table. It is the persistent member of the pair.
 */
public class ThreeMainWeek extends ThreeMainBase {

    ThreeMainWeek() {
    }

    @Override
    TableType getTableType() {
        return TableType.ThreeMain_Week;
    }

    @Override
    String getTableName() {
        return "three_main_week";
    }

    @Override
    int getItemBits() {

        return DataCache.getWeeklyLimit();
    }

    @Override
    char getPeriodType() {
        return 'W';
    }

    @Override
    int getExpireTime() {
        return -1;
    }

    @Override
    boolean isCacheable() {
        return false;
    }

    @Override
    boolean isAutoUpdate() {
        return false;
    }

}
