/*
 * Orders watchlist symbols by turnover, with the highest first, reading quotes from the static
 * PortfolioManager symbol cache and product types from CommodityData. Only when
 * Quadetec.isPremiumFs() returns true are index and market-index symbols grouped ahead of other
 * products. Otherwise all cached symbols are ranked together by turnover alone, and symbols
 * missing from the cache go to the end either way.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.Comparator;

class ComparePriceWithIndexRule implements Comparator<Object>
{
	ComparePriceWithIndexRule(WatchlistSorter objForm)
	{
		this.owner = objForm;
	}
	
	@Override
	public int compare(Object a, Object b)
	{
		// Elements must be String symbols, because any other type fails this cast with a
		// ClassCastException.
		return comparePriceWithIndexRule((String)a, (String)b);

	}
	public int comparePriceWithIndexRule(String a, String b) {
		
		int returned = 0;
		// A symbol missing from the cache sorts after the cached ones and flags the sorter's portfolio as
		// stale instead of failing.
		if(PortfolioManager.symbolCache.get(a)== null || PortfolioManager.symbolCache.get(b)== null)
		{
			 WatchlistSorter.portfolioDirty = true;
			 // Worked case: a missing and b cached gives 1 - 0 = 1, so a sorts after b, and both
			 // missing gives 0.
			 returned = (PortfolioManager.symbolCache.get(a)== null ? 1 : 0) - (PortfolioManager.symbolCache.get(b)== null ? 1 : 0);
		}	
		else 
		{	
			PortfolioEntry entA = PortfolioManager.symbolCache.get(a);
			PortfolioEntry entB = PortfolioManager.symbolCache.get(b);
			
			// The sort key is turnover, not last price, despite the variable names.
			Float priceA = entA.quoteHolder.getTurnover();
			Float priceB = entB.quoteHolder.getTurnover();
			
			CommodityData comDataA = CommodityData.securitiesStore.get(a);
			CommodityData comDataB = CommodityData.securitiesStore.get(b);
			
			
			// This check runs on every comparison. When it is false, indices mix into the turnover
			// ranking like any other product.
			if (Quadetec.isPremiumFs())
			{
				if ((comDataA.getType() == ProductType.Index || comDataA.getType() == ProductType.MarketIndex) && (comDataB.getType() == ProductType.Index || comDataB.getType() == ProductType.MarketIndex))
	      			returned = priceB.compareTo(priceA);
	      		else if((comDataA.getType() != ProductType.Index && comDataA.getType() != ProductType.MarketIndex) && (comDataB.getType() == ProductType.Index || comDataB.getType() == ProductType.MarketIndex))
	      			returned = 1;
	      		else if((comDataA.getType() == ProductType.Index || comDataA.getType() == ProductType.MarketIndex ) && (comDataB.getType() != ProductType.Index && comDataB.getType() != ProductType.MarketIndex))
	      			returned = -1;
	      		else
	      			returned = priceB.compareTo(priceA);
			}
			else
      			returned = priceB.compareTo(priceA);			
		}		
		return returned;
	}

	final WatchlistSorter owner;

}
