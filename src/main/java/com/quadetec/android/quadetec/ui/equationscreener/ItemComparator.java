/*
 * Orders Sector objects by ascending sort index: indexes 3 and 7 give 3 - 7 = -4, so the first
 * sorts ahead. Each element must be a Sector or the cast throws.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.Comparator;

class ItemComparator implements Comparator
{
    final eq_range owner;

    ItemComparator(eq_range owner)
    {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        Sector item1 = (Sector) o1;
        Sector item2 = (Sector) o2;
        return compareItems(item1, item2);
    }

    public int compareItems(Sector item1, Sector item2)
    {
        return item1.getSortIndex() - item2.getSortIndex();
    }
}
