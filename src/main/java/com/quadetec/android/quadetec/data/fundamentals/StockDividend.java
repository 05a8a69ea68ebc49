/*
 * Stock dividend table under DividendSplitBase, with 4 * 3 = 12 item bits, neither cached nor
 * prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class StockDividend extends DividendSplitBase {

    StockDividend() {
    }

    @Override
    String getTableName() {
        return "stock_dividend";
    }

    @Override
    int getItemBits() {
        return 4 * 3;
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
