/*
 * Orders TradeDetail objects by quantity, largest first, and breaks ties by timestamp, newest
 * first; e.g. quantities 5 and 3 put 5 first.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class TradeDetailComparator implements Comparator {
    final StockManage_add_or_reduceCashV2 activity;

    TradeDetailComparator(StockManage_add_or_reduceCashV2 stockManage_add_or_reduceCashV2) {
        this.activity = stockManage_add_or_reduceCashV2;
    }

    @Override
    public int compare(Object x0, Object x1) {
        // The untyped entry point casts both arguments, so anything other than a TradeDetail
        // throws ClassCastException.
        return compare((TradeDetail) x0, (TradeDetail) x1);
    }

    public int compare(TradeDetail first, TradeDetail second) {
        int status = second.getQuantity() - first.getQuantity();
        int byTimestamp = Long.compare(second.getTimestamp(), first.getTimestamp());
        if (status != 0) {
            return status;
        }
        return byTimestamp;
    }
}
