/*
 * Orders watchlist codes by percent change from the reference close, with the highest first.
 * compare casts both elements to String codes and passes them to compareByChangePercent. That
 * method reads quotes from PortfolioManager.symbolCache and product types from
 * CommodityData.securitiesStore. Unusable percentages are treated as 0. When
 * Quadetec.sortsIndicesFirst() is true, Index and MarketIndex products rank ahead of the others,
 * and the percentage orders only items of the same group. A code missing from the cache makes the
 * pair compare equal and sets WatchlistSorter.portfolioDirty.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.Comparator;

class WatchlistChangePercentComparator implements Comparator {
	
	final WatchlistSorter owner;
	WatchlistChangePercentComparator(WatchlistSorter owner){
		this.owner = owner;
	}
	
	@Override
	public int compare(Object o1, Object o2){
		String ipo1 = (String) o1;
		String ipo2 = (String) o2;
		
		return compareByChangePercent(ipo1, ipo2);		
	}
	
	public int compareByChangePercent(String code1, String code2){
		int result = 0;
		// Missing cache entry: the pair is left equal and the static flag asks WatchlistSorter to
		// refresh its data.
		if(PortfolioManager.symbolCache.get(code1)==null || PortfolioManager.symbolCache.get(code2)==null){
			WatchlistSorter.portfolioDirty = true;
		}else{
			PortfolioEntry c1 = PortfolioManager.symbolCache.get(code1);
			PortfolioEntry c2 = PortfolioManager.symbolCache.get(code2);
			Float c1D = c1.quoteHolder.getLastPrice();
			Float c2D = c2.quoteHolder.getLastPrice();
			Float c1P = c1.quoteHolder.getRefClose();
			Float c2P = c2.quoteHolder.getRefClose();
			// Percent of the reference close: a last of 11 and a close of 10 give 100 × 1 / 10 =
			// 10.
			Float c1C = 100F * (c1D - c1P) / c1P;
			Float c2C = 100F * (c2D - c2P) / c2P;
			// A zero close makes the quotient infinite or NaN. Such values, and any zero last
			// price, count as 0%, which places them between gainers and losers.
			if (c1C.isInfinite() || c1C.isNaN() || c1D == 0) {
				c1C = new Float(0);
			}
			if (c2C.isInfinite() || c2C.isNaN() || c2D == 0) {
				c2C = new Float(0);
			}
			CommodityData firstCommodity = CommodityData.securitiesStore.get(code1);
			CommodityData secondCommodity = CommodityData.securitiesStore.get(code2);
			
			// The fixed 1 and -1 results put an index above a non-index whatever their
			// percentages.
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
					// Neither is an index: c2C.compareTo(c1C) puts higher percentages first.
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
