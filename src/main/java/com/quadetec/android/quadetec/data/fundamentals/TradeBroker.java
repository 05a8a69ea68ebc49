package com.quadetec.android.quadetec.data.fundamentals;

/**
 * Broker trade table for trade type 3, so its responses are stored through brokerTradeType3.
 */
public class TradeBroker extends TradeBrokerBase {

    TradeBroker() {
    }

    @Override
    TableType getTableType() {
        return TableType.TRADE_BROKER;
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
