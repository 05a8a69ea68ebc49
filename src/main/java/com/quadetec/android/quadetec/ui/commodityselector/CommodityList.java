/*
 * Collects the child sectors of market marketId from the shared Sector registry, keeping only
 * those that pass a type, id and category filter, then orders them by ascending sort index. Each
 * load call appends to items, which it never clears.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommodityList {

    /**
     * Parent id a sector must carry to be listed; it starts at 0 and is package-visible, so it can
     * be set before load.
     */
    int marketId = 0;
    List items = new ArrayList();

    public void load() {
        Object object = Sector.sectorsById;
        // Holds the registry map's lock during the scan, so no other code that also synchronizes
        // on it changes the map while its values are iterated.
        synchronized (object) {
            Iterator iterator = Sector.sectorsById.values().iterator();
            while (iterator.hasNext()) {
                Sector sector = (Sector) iterator.next();
                // A sector is kept only if its parent matches, its type is none of News, Option,
                // Future, ETF, Forex or Index, its id is below 650 and not 599, and its category
                // has a market id other than Integer.MAX_VALUE and the code "TW" or "HK". The
                // category null check comes first, so && stops before any call on a null category.
                if (sector.getParentId() == this.marketId && sector.getSecurityType() != ProductType.News
                        && sector.getSecurityType() != ProductType.Option
                        && sector.getSecurityType() != ProductType.Future
                        && sector.getSecurityType() != ProductType.ETF
                        && sector.getSecurityType() != ProductType.Forex
                        && sector.getSecurityType() != ProductType.Index && sector.getSectorId() < 650
                        && sector.getCategory() != null && sector.getCategory().getMarketId() != Integer.MAX_VALUE
                        && (sector.getCategory().getCode().equals("TW")
                        || sector.getCategory().getCode().equals("HK")) && sector.getSectorId() != 599) {
                    this.items.add(sector);
                }
            }
            // Sort the items
            for (int i = 0; i < this.items.size(); i++) {
                // Bubble sort: each pass swaps adjacent out-of-order items, and n passes leave n
                // items ascending. For sort indexes 5,2,4, the first pass gives 2,4,5. Equal
                // indexes are never swapped, so they keep registry order.
                for (int x = 1; x < this.items.size(); x++) {
                    Sector temp;
                    if (((Sector) this.items.get(x)).getSortIndex() < ((Sector) this.items.get(x - 1)).getSortIndex()) {
                        temp = (Sector) this.items.get(x);
                        this.items.set(x, this.items.get(x - 1));
                        this.items.set(x - 1, temp);
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this object.
     */
    public List getItems() {
        return this.items;
    }
}
