package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.cache.DataCache;

public class ThreeMainMonth extends ThreeMainBase {

    ThreeMainMonth() {
    }

    @Override
    TableType getTableType() {
        return TableType.ThreeMain_Month;
    }

    @Override
    String getTableName() {
        return "three_main_month";
    }

    @Override
    int getItemBits() {
        // This shares the minute limit instead of a monthly one, like MarginTradeMonth.
        return DataCache.getMinuteLimit();
    }

    @Override
    char getPeriodType() {
        return 'M';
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
