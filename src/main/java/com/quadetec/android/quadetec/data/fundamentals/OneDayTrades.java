/*
 * Trade data keyed by the TradeDay values, with table kind 0, neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

class OneDayTrades extends TradeData {

    @Override
    DataTable getTableType() {
        return DataTable.ONE_DAY_TRADES;
    }

    @Override
    int getTableKind() {
        return 0;
    }

    @Override
    int getKeyCode(Object key) {
        // The key code is the ordinal, so TODAY gives 0 and DAY_3 gives 3; any other key type
        // fails the cast.
        return ((TradeDay) key).index();
    }

    @Override
    Object[] getKeys() {
        return TradeDay.values();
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
