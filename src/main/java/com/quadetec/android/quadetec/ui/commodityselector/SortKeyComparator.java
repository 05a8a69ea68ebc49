package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.Comparator;

/**
 * A comparator class used to sort the items in the item list.
 */
class SortKeyComparator implements Comparator
{

    final CommodityListAdapter adapter;

    SortKeyComparator(CommodityListAdapter adp)
    {
        this.adapter = adp;
    }

    @Override
    public int compare(Object obja, Object objb)
    {
        // The list is sorted as raw objects, so these casts assume every element is a String.
        return compareByRank((String) obja, (String) objb);
    }

    /**
     * Sort two given items by rank.
     */
    @SuppressWarnings("boxing")
    public int compareByRank(String a, String b)
    {
        // Both keys must parse as integers and exist in sectorsById; otherwise this throws.
        Sector aGroup = Sector.sectorsById.get(Integer.valueOf(a));
        Sector bGroup = Sector.sectorsById.get(Integer.valueOf(b));
        return Integer.valueOf(aGroup.getSortOrder())
                .compareTo(
                        Integer.valueOf(bGroup.getSortOrder()));
    }
}
