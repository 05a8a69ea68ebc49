/*
 * Orders watchlist codes by volume relative to average volume, highest ratio first. compare casts
 * both elements to String codes and passes them to compareByRatio. That method reads quotes from
 * PortfolioManager.symbolCache and product types from CommodityData.securitiesStore. When
 * Quadetec.sortsIndicesFirst() is true, Index and MarketIndex products rank ahead of all others,
 * and the ratio orders only items of the same group. A code missing from the cache makes the pair
 * compare equal and raises the shared WatchlistSorter.portfolioDirty flag.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.Comparator;

class WatchlistRatioComparator implements Comparator {
	
	final WatchlistSorter owner;
	WatchlistRatioComparator(WatchlistSorter owner){
		this.owner = owner;
	}
	
	@Override
	public int compare(Object o1, Object o2){
		String ipo1 = (String) o1;
		String ipo2 = (String) o2;
		
		return compareByRatio(ipo1, ipo2);		
	}
	
	public int compareByRatio(String code1, String code2){
		int result = 0;
		// Missing cache entry: the pair stays equal and the static flag asks WatchlistSorter to
		// refresh.
		if(PortfolioManager.symbolCache.get(code1)==null || PortfolioManager.symbolCache.get(code2)==null){
			WatchlistSorter.portfolioDirty = true;
		}else{
			PortfolioEntry c1 = PortfolioManager.symbolCache.get(code1);
			PortfolioEntry c2 = PortfolioManager.symbolCache.get(code2);
			// A volume of 300 over an average of 200 gives 1.5. An infinite or NaN quotient is
			// replaced by -1, so it ranks after every non-negative ratio.
			Float value1 = c1.quoteHolder.getVolume() / c1.quoteHolder.getAverageVolume();
			if (value1.isInfinite() || value1.isNaN()) {
				value1 = -1f;
			}
			Float value2 = c2.quoteHolder.getVolume() / c2.quoteHolder.getAverageVolume();
			if (value2.isInfinite() || value2.isNaN()) {
				value2 = -1f;
			}
			CommodityData firstCommodity = CommodityData.securitiesStore.get(code1);
			CommodityData secondCommodity = CommodityData.securitiesStore.get(code2);
			
			// The fixed 1 and -1 branches place indices above non-indices whatever their ratios.
			if(Quadetec.sortsIndicesFirst()) {
				// Indices are kept ahead of other products.
				if((firstCommodity.getType() == ProductType.Index || firstCommodity.getType() == ProductType.MarketIndex) 
						&& (secondCommodity.getType() == ProductType.Index || secondCommodity.getType() == ProductType.MarketIndex) ){
					// Both are indices
					result = value2.compareTo(value1);
				}else if((secondCommodity.getType() == ProductType.Index || secondCommodity.getType() == ProductType.MarketIndex) 
						&& (firstCommodity.getType() != ProductType.Index && firstCommodity.getType() != ProductType.MarketIndex) ){
					// Only the second is an index
					result = 1;
				}else if((firstCommodity.getType() == ProductType.Index || firstCommodity.getType() == ProductType.MarketIndex) 
						|| (secondCommodity.getType() == ProductType.Index || secondCommodity.getType() == ProductType.MarketIndex) ){
					// Only the first is an index
					result = -1;
				}else{
					// Neither is an index: value2.compareTo(value1) gives descending ratio.
					result = value2.compareTo(value1);
				}
			}else{
				// Normal sorting.
				result = value2.compareTo(value1);
			}
		}
		return result;
	}
	
}
