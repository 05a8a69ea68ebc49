/*
 * Sorts ForeignInfoRecord objects by a score that is, for each record, the smaller of its 52-week
 * low and its last price.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.foreign.ForeignInfoRecord;

class MinFloorComparator implements Comparator {
    final ForeignInfoActivity outer;

    MinFloorComparator(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByMinFloor((ForeignInfoRecord) o1, (ForeignInfoRecord) o2);
    }

    // descending by the smaller of floor value and value; NaN and infinity sort last
    public int compareByMinFloor(ForeignInfoRecord r1, ForeignInfoRecord r2) {
        Float o1;
        Float value;
        float floor = r1.getLow52Week();
        float current = r1.getLastPrice();
        // A NaN low fails the < test, so the last price is used in that case.
        if (floor < current) {
            o1 = Float.valueOf(r1.getLow52Week());
        } else {
            o1 = Float.valueOf(r1.getLastPrice());
        }
        float floor2 = r2.getLow52Week();
        float current2 = r2.getLastPrice();
        if (floor2 < current2) {
            value = Float.valueOf(r2.getLow52Week());
        } else {
            value = Float.valueOf(r2.getLastPrice());
        }
        // Both infinities and NaN become negative infinity, which ranks below every finite score.
        if (Float.isNaN(o1.floatValue()) || Float.isInfinite(o1.floatValue())) {
            o1 = Float.valueOf(Float.NEGATIVE_INFINITY);
        }
        if (Float.isNaN(value.floatValue()) || Float.isInfinite(value.floatValue())) {
            value = Float.valueOf(Float.NEGATIVE_INFINITY);
        }
        // Reversed order: r1 scored 3 (low 3, last 7) and r2 scored 5 (low 6, last 5) give
        // positive, so r2 sorts before r1.
        return value.compareTo(o1);
    }
}
