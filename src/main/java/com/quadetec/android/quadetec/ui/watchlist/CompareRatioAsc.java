/*
 * Orders watchlist symbols by turnover divided by total volume, with the highest ratio first.
 * Quotes come from the static PortfolioManager symbol cache and product types from CommodityData.
 * Index and market-index symbols always come before other products. A ratio that cannot be
 * computed becomes -1 and sinks within its group, and symbols missing from the cache go to the
 * end.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.Comparator;

class CompareRatioAsc implements Comparator<Object>
{
	CompareRatioAsc(WatchlistSorter objForm)
	{
		this.owner = objForm;		
	}
	@Override
	public int compare(Object a, Object b)
	{
		// Elements must be String symbols, because any other type fails this cast with a
		// ClassCastException.
		return compareRatio((String)a, (String)b);
	}    	  
	public int compareRatio(String a, String b) {
		int returned = 0;
		// A symbol missing from the cache sorts after the cached ones and flags the sorter's portfolio as
		// stale, so the sort never throws on partly loaded data.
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
			
			// For example, turnover 5000 and volume 100 give 50.0. A zero volume gives infinity,
			// or NaN when turnover is also zero.
			Float rA = entA.quoteHolder.getTurnover()/ entA.quoteHolder.getVolumeTotal();
			if(rA.isInfinite()||rA.isNaN())
			{
				// -1 is below any ratio from non-negative turnover and volume, so under descending
				// order such symbols fall behind those with a real ratio.
				rA = -1f;
			}
			Float rB = entB.quoteHolder.getTurnover()/entB.quoteHolder.getVolumeTotal();
			if(rB.isInfinite()||rB.isNaN())
			{
				rB = -1f;
			}
			
			CommodityData comDataA = CommodityData.securitiesStore.get(a);
			CommodityData comDataB = CommodityData.securitiesStore.get(b);
			
			// Comparing rB against rA puts 50.0 before 12.0, and indices stay ahead of other
			// products regardless of ratio.
			if ((comDataA.getType() == ProductType.Index || comDataA.getType() == ProductType.MarketIndex) && (comDataB.getType() == ProductType.Index || comDataB.getType() == ProductType.MarketIndex))
      			returned = rB.compareTo(rA);
      		else if((comDataA.getType() != ProductType.Index && comDataA.getType() != ProductType.MarketIndex) && (comDataB.getType() == ProductType.Index || comDataB.getType() == ProductType.MarketIndex))
      			returned = 1;
      		else if((comDataA.getType() == ProductType.Index || comDataA.getType() == ProductType.MarketIndex ) && (comDataB.getType() != ProductType.Index && comDataB.getType() != ProductType.MarketIndex))
      			returned = -1;
      		else
      			returned = rB.compareTo(rA);
		}
		return returned;
	}

	final WatchlistSorter owner;	

}
