/*
 * Orders watchlist codes by turnover, largest first. compare casts both elements to String codes
 * and passes them to compareByTurnover. That method reads each quote's turnover from
 * PortfolioManager.symbolCache and each product type from CommodityData.securitiesStore. When
 * Quadetec.sortsIndicesFirst() is true, Index and MarketIndex products rank ahead of all others,
 * and turnover orders only items within the same group. A code absent from the cache makes the
 * pair compare equal and raises the shared WatchlistSorter.portfolioDirty flag.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.Comparator;

class WatchlistTurnoverComparator implements Comparator {
	
	final WatchlistSorter owner;
	WatchlistTurnoverComparator(WatchlistSorter owner){
		this.owner = owner;
	}
	
	@Override
	public int compare(Object o1, Object o2){
		String ipo1 = (String) o1;
		String ipo2 = (String) o2;
		
		return compareByTurnover(ipo1, ipo2);		
	}
	
	public int compareByTurnover(String code1, String code2){
		int result = 0;
		// Missing cache entry: the result stays 0 and the static flag asks WatchlistSorter to
		// refresh its data.
		if(PortfolioManager.symbolCache.get(code1)==null || PortfolioManager.symbolCache.get(code2)==null){
			WatchlistSorter.portfolioDirty = true;
		}else{
			PortfolioEntry c1 = PortfolioManager.symbolCache.get(code1);
			PortfolioEntry c2 = PortfolioManager.symbolCache.get(code2);
			// Turnover is compared without adjustment. Float.compareTo ranks NaN above all
			// numbers, so a NaN turnover sorts first here.
			Float value1 = c1.quoteHolder.getTurnover();
			Float value2 = c2.quoteHolder.getTurnover();
			CommodityData firstCommodity = CommodityData.securitiesStore.get(code1);
			CommodityData secondCommodity = CommodityData.securitiesStore.get(code2);
			
			// A result of 1 puts code2 first and -1 puts code1 first, which keeps indices ahead of
			// other products.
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
					// Neither is an index: plain descending turnover.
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
