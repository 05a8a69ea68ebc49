/*
 * Orders commodity codes alphabetically by the names stored for them in the securities store;
 * WarrantPortfolioView uses it to sort its warrant code list.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

import java.util.Comparator;

final class NameComparator implements Comparator
{
    NameComparator(final WarrantPortfolioView owner)
    {
        this.owner = owner;
    }

    public int compare(final Object x, final Object y)
    {
        // Elements must be String codes, otherwise the cast throws ClassCastException.
        return compareByName((String) x, (String) y);
    }

    /**
     * @return The comparison of the two commodity names, or 0 if either commodity or name is missing.
     */
    public int compareByName(final String codeX, final String codeY)
    {
        int compareValue = 0;
        // If either code is missing from the store or has no name, the NullPointerException is
        // caught and the pair compares as 0. String.compareTo is case-sensitive, so "a" sorts
        // after "Z".
        try
        {
            final CommodityData commodityX = CommodityData.securitiesStore.get(codeX);
            final CommodityData commodityY = CommodityData.securitiesStore.get(codeY);
            compareValue = commodityX.getName().compareTo(commodityY.getName());
        }
        catch (NullPointerException exception) {}
        return compareValue;
    }

    private final WarrantPortfolioView owner;
}
