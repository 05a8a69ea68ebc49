/*
 * One book level: a quantity plus two short codes, with the market code looked up through
 * BrokerCache and the source code through EmergingStocks on each getter call.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;

public class Level {
    float quantity;
    short marketCode;
    short sourceCode;

    public float getQuantity() {
        return quantity;
    }

    public BrokerRecord getMarket() {
        return BrokerCache.getBroker(marketCode);
    }

    public CacheRow getSource() {
        return EmergingStocks.findById(sourceCode);
    }
}
