/*
 * Broker trade list with trade type 3, which TradeBrokerBase.loadRecords routes to the shared
 * DatabaseManager.tradeBroker loader; neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class TradeBroker extends TradeBrokerBase {

    TradeBroker() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.TRADE_BROKER;
    }

    @Override
    String getTableName() {
        return "trade_broker";
    }

    @Override
    int getTradeType() {
        return 3;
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
