/*
 * Orders watchlist codes by traded volume, largest first. compare casts both elements to String
 * codes and passes them to compareByValue. That method reads quotes from
 * PortfolioManager.symbolCache and product types from CommodityData.securitiesStore. There is no
 * Quadetec.sortsIndicesFirst() check here, so Index and MarketIndex products always rank ahead of
 * other products, and volume orders only items within the same group. A code missing from the
 * cache makes the pair compare equal and sets WatchlistSorter.portfolioDirty.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.Comparator;

class WatchlistValueComparator implements Comparator {
	
	final WatchlistSorter owner;
	WatchlistValueComparator(WatchlistSorter owner){
		this.owner = owner;
	}
	
	@Override
	public int compare(Object o1, Object o2){
		String ipo1 = (String) o1;
		String ipo2 = (String) o2;

		return compareByValue(ipo1, ipo2);
	}

	public int compareByValue(String code1, String code2){
		int result = 0;
		
		// Missing cache entry: the pair compares equal and the static flag asks WatchlistSorter to
		// refresh.
		if(PortfolioManager.symbolCache.get(code1)==null || PortfolioManager.symbolCache.get(code2)==null){
			WatchlistSorter.portfolioDirty = true;
		}else{
			PortfolioEntry c1 = PortfolioManager.symbolCache.get(code1);
			PortfolioEntry c2 = PortfolioManager.symbolCache.get(code2);
			CommodityData firstCommodity = CommodityData.securitiesStore.get(code1);
			CommodityData secondCommodity = CommodityData.securitiesStore.get(code2);
			// The sort key is each quote's volume, and a larger volume gives a negative result
			// that sorts earlier.
			Float value1 = c1.quoteHolder.getVolume();
			Float value2 = c2.quoteHolder.getVolume();
			
			// Indices are kept ahead of other products.
			if ((firstCommodity.getType() == ProductType.Index || firstCommodity.getType() == ProductType.MarketIndex)
					&& (secondCommodity.getType() == ProductType.Index || secondCommodity
							.getType() == ProductType.MarketIndex)) {
				// Both are indices
				result = value2.compareTo(value1);
			} else if ((secondCommodity.getType() == ProductType.Index || secondCommodity
					.getType() == ProductType.MarketIndex)
					&& (firstCommodity.getType() != ProductType.Index && firstCommodity
							.getType() != ProductType.MarketIndex)) {
				// Only the second is an index
				result = 1;
			} else if ((firstCommodity.getType() == ProductType.Index || firstCommodity
					.getType() == ProductType.MarketIndex)
					|| (secondCommodity.getType() == ProductType.Index || secondCommodity
							.getType() == ProductType.MarketIndex)) {
				// Only the first is an index
				result = -1;
			} else {
				// Neither is an index: value2.compareTo(value1) gives descending volume.
				result = value2.compareTo(value1);
			}
		}
		// The result is 0 when the cache lookup failed or the volumes are equal.
		return result;
	}
	
}
