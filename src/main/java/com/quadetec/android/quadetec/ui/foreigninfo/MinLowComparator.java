/*
 * Sorts ForeignInfoRecord objects by a score that is, for each record, the smaller of its year low
 * and its last price.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.foreign.ForeignInfoRecord;

class MinLowComparator implements Comparator {
    final ForeignInfoActivity outer;

    MinLowComparator(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByMinLow((ForeignInfoRecord) o1, (ForeignInfoRecord) o2);
    }

    // descending by the smaller of low value and value; NaN and infinity sort last
    public int compareByMinLow(ForeignInfoRecord r1, ForeignInfoRecord r2) {
        Float o1;
        Float value;
        float low = r1.getYearLow();
        float current = r1.getLastPrice();
        // When the low is NaN or equal to the price, the else branch takes the last price.
        if (low < current) {
            o1 = Float.valueOf(r1.getYearLow());
        } else {
            o1 = Float.valueOf(r1.getLastPrice());
        }
        float low2 = r2.getYearLow();
        float current2 = r2.getLastPrice();
        if (low2 < current2) {
            value = Float.valueOf(r2.getYearLow());
        } else {
            value = Float.valueOf(r2.getLastPrice());
        }
        // Positive infinity is mapped down as well, so every non-finite score lands among the
        // last.
        if (Float.isNaN(o1.floatValue()) || Float.isInfinite(o1.floatValue())) {
            o1 = Float.valueOf(Float.NEGATIVE_INFINITY);
        }
        if (Float.isNaN(value.floatValue()) || Float.isInfinite(value.floatValue())) {
            value = Float.valueOf(Float.NEGATIVE_INFINITY);
        }
        // Descending by score: r1 scored 4 (low 4, last 8) and r2 scored 6 (low 6, last 6) give
        // positive, so r2 comes first.
        return value.compareTo(o1);
    }
}
