package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

/**
 * Orders the open buy lots of StockManageView_detailsV2 highest price first, so a sell is matched
 * against the dearest lots before the cheaper ones (PriceAscComparator does the reverse for shorts).
 */
class BuyLotComparator implements Comparator {

    public int compare(Object left, Object right) {
        return Double.valueOf(((TradeDetail) right).getPrice()).compareTo(Double.valueOf(((TradeDetail) left).getPrice()));
    }
}
