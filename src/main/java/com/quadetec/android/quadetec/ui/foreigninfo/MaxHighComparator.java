/*
 * Sorts ForeignInfoRecord objects in descending order of a score that is, for each record, the
 * larger of its year high and its last price.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.foreign.ForeignInfoRecord;

class MaxHighComparator implements Comparator {
    final ForeignInfoActivity outer;

    MaxHighComparator(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByMaxHigh((ForeignInfoRecord) o1, (ForeignInfoRecord) o2);
    }

    // descending by the larger of high value and value; NaN and infinity sort last
    public int compareByMaxHigh(ForeignInfoRecord r1, ForeignInfoRecord r2) {
        float i;
        float high = r1.getYearHigh();
        float current = r1.getLastPrice();
        // If the high is NaN, high > current is false and the last price is used.
        Float o1 = high > current ? Float.valueOf(r1.getYearHigh()) : Float.valueOf(r1.getLastPrice());
        high = r2.getYearHigh();
        current = r2.getLastPrice();
        if (high > current) {
            i = r2.getYearHigh();
        } else {
            i = r2.getLastPrice();
        }
        Float o2 = Float.valueOf(i);
        // Positive infinity is also mapped to negative infinity, so any non-finite score ties at
        // the bottom.
        if (Float.isNaN(o1.floatValue()) || Float.isInfinite(o1.floatValue())) {
            o1 = Float.valueOf(Float.NEGATIVE_INFINITY);
        }
        if (Float.isNaN(o2.floatValue()) || Float.isInfinite(o2.floatValue())) {
            o2 = Float.valueOf(Float.NEGATIVE_INFINITY);
        }
        // Operands swapped for descending order: r1 scored 12 (high 12, last 10) and r2 scored 9
        // (high 8, last 9) give a negative result, so r1 sorts first.
        return o2.compareTo(o1);
    }
}
