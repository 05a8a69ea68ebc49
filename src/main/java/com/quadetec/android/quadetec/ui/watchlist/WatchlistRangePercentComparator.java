/*
 * Orders watchlist codes by the day's range, high minus low, as a percent of the reference close,
 * with the widest range first. compare casts both elements to String codes and passes them to
 * compareByRangePercent. That method reads quotes from PortfolioManager.symbolCache and product
 * types from CommodityData.securitiesStore. An unusable range becomes negative infinity so it
 * sinks to the end. When Quadetec.sortsIndicesFirst() is true, Index and MarketIndex products rank
 * ahead of all others before the range is consulted. A code missing from the cache makes the pair
 * compare equal and sets WatchlistSorter.portfolioDirty.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.Comparator;

class WatchlistRangePercentComparator implements Comparator {
	
	final WatchlistSorter owner;
	WatchlistRangePercentComparator(WatchlistSorter owner){
		this.owner = owner;
	}
	
	@Override
	public int compare(Object o1, Object o2){
		String ipo1 = (String) o1;
		String ipo2 = (String) o2;
		
		return compareByRangePercent(ipo1, ipo2);		
	}
	
	public int compareByRangePercent(String code1, String code2){
		int result = 0;
		// Missing cache entry: the result stays 0 and the static flag asks WatchlistSorter to
		// refresh its data.
		if(PortfolioManager.symbolCache.get(code1)==null || PortfolioManager.symbolCache.get(code2)==null){
			WatchlistSorter.portfolioDirty = true;
		}else{
			PortfolioEntry c1 = PortfolioManager.symbolCache.get(code1);
			PortfolioEntry c2 = PortfolioManager.symbolCache.get(code2);
			Float c1H = Float.valueOf(c1.quoteHolder.getHigh());
			Float c1L = Float.valueOf(c1.quoteHolder.getLow());
			Float c1P = Float.valueOf(c1.quoteHolder.getRefClose());
			// A high of 12, a low of 10 and a close of 10 give (12 - 10) / 10 × 100 = 20.
			Float c1C = (c1H - c1L) / c1P * 100F;
			Float c2H = Float.valueOf(c2.quoteHolder.getHigh());
			Float c2L = Float.valueOf(c2.quoteHolder.getLow());
			Float c2P = Float.valueOf(c2.quoteHolder.getRefClose());
			Float c2C = (c2H - c2L) / c2P * 100F;
			// An infinite or NaN range, as from a zero close, becomes negative infinity. It then
			// sorts after every finite range in the descending order instead of ahead of them.
			if (c1C.isInfinite() || c1C.isNaN()) {
				c1C = Float.NEGATIVE_INFINITY;
			}
			if (c2C.isInfinite() || c2C.isNaN()) {
				c2C = Float.NEGATIVE_INFINITY;
			}
			CommodityData firstCommodity = CommodityData.securitiesStore.get(code1);
			CommodityData secondCommodity = CommodityData.securitiesStore.get(code2);
			
			// Within a group, c2C.compareTo(c1C) puts wider ranges first. The fixed 1 and -1
			// branches rank indices above other products.
			if(Quadetec.sortsIndicesFirst()) {
				// Indices are kept ahead of other products.
				if((firstCommodity.getType() == ProductType.Index || firstCommodity.getType() == ProductType.MarketIndex) 
						&& (secondCommodity.getType() == ProductType.Index || secondCommodity.getType() == ProductType.MarketIndex) ){
					// Both are indices
					result = c2C.compareTo(c1C);
				}else if((secondCommodity.getType() == ProductType.Index || secondCommodity.getType() == ProductType.MarketIndex) 
						&& (firstCommodity.getType() != ProductType.Index && firstCommodity.getType() != ProductType.MarketIndex) ){
					// Only the second is an index
					result = 1;
				}else if((firstCommodity.getType() == ProductType.Index || firstCommodity.getType() == ProductType.MarketIndex) 
						|| (secondCommodity.getType() == ProductType.Index || secondCommodity.getType() == ProductType.MarketIndex) ){
					// Only the first is an index
					result = -1;
				}else{
					// Neither is an index: plain descending range.
					result = c2C.compareTo(c1C);
				}
			}else{
				// Normal sorting.
				result = c2C.compareTo(c1C);
			}
		}
		return result;
	}
	
}
