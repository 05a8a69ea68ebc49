/*
 * Orders PortfolioItem objects by ascending sort index. PortfolioView.moveItem passes it to
 * Collections.sort to rebuild one group's item list after renumbering.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioItem;

// Referenced classes of package com.quadetec.android.quadetec.ui.commodityselector:
//            PortfolioView

class ItemOrderComparator
    implements Comparator
{

    final PortfolioView owner;

    ItemOrderComparator(PortfolioView portfolioview)
    {
        owner = portfolioview;
    }

    public int compareByOrder(PortfolioItem item, PortfolioItem item1)
    {
        if(item.getSortIndex() < item1.getSortIndex())
            return -1;
        // Reached only when the first index is not smaller, so equal indexes give 0 and a larger
        // one gives 1. For example, 3 against 5 gives -1 on the line above.
        return item.getSortIndex() <= item1.getSortIndex() ? 0 : 1;
    }

    /**
     * Raw Comparator entry point; any argument that is not a PortfolioItem throws
     * ClassCastException here.
     */
    public int compare(Object o1, Object o2)
    {
        return compareByOrder((PortfolioItem)o1, (PortfolioItem)o2);
    }
}
