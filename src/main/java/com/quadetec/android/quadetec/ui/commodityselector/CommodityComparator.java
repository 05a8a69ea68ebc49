/*
 * Orders Sector objects by ascending sort index, except that in special mode sector 650 comes
 * before every other sector.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.Comparator;

class CommodityComparator implements Comparator {
    final Commodityselector_q98 activity;

    CommodityComparator(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        // Raw Comparator, so any element that is not a Sector throws ClassCastException here.
        return this.compareCommodities((Sector) first, (Sector) second);
    }

    public int compareCommodities(Sector first, Sector second) {
        // In this mode sector 650 is always listed first
        if (Quadetec.isSpecialMode()) {
            if (first.getSectorId() == 650) {
                return -1;
            }

            if (second.getSectorId() == 650) {
                return 1;
            }
        }

        // The sign of the difference decides the order: sort indexes 3 and 7 give -4, so the first
        // sector comes earlier.
        return first.getSortIndex() - second.getSortIndex();
    }
}
