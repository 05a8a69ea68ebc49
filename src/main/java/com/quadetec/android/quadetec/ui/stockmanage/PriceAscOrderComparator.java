/*
 * Sorts TradeDetail objects by price from low to high, with Double.compareTo placing NaN last.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class PriceAscOrderComparator implements Comparator {

    public int compare(Object left, Object right)
    {
        // Both casts throw ClassCastException for elements of any other type.
        return compareByPrice((TradeDetail)left, (TradeDetail)right);
    }

    public int compareByPrice(TradeDetail first, TradeDetail second)
    {
        return Double.valueOf(first.getPrice()).compareTo(Double.valueOf(second.getPrice()));
    }
}
