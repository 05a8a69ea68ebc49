/*
 * Stock split table under DividendSplitBase, with a single item bit, neither cached nor
 * prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class StockSplit extends DividendSplitBase {

    StockSplit() {
    }

    @Override
    String getTableName() {
        return "stock_split";
    }

    @Override
    int getItemBits() {
        return 1;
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
