/*
 * Orders Sector objects in ascending order of sort index, for sorting the sector list.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.commodity.Sector;

class FieldComparator implements Comparator {
    final ForeignInfoActivity outer;

    FieldComparator(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareBySortIndex((Sector) o1, (Sector) o2);
    }

    public int compareBySortIndex(Sector r1, Sector r2) {
        // Negative when r1 comes first; for example, indexes 2 and 5 give -3, placing r1 before
        // r2.
        return r1.getSortIndex() - r2.getSortIndex();
    }
}
