/*
 * Orders watchlist symbols by the day's high-low range as a percent of reference close, with the
 * widest range first. Quotes come from the static PortfolioManager symbol cache and product types
 * from CommodityData. Index and market-index symbols always precede other products. Ranges that
 * cannot be computed sink to the bottom of their group, and symbols missing from the cache go
 * last.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.Comparator;

class CompareRangePercent implements Comparator<Object>
{
	CompareRangePercent(WatchlistSorter objForm)
	{
		this.owner = objForm;
	}
	
	@Override
	public int compare(Object a, Object b)
	{
		
		// Elements must be String symbols, because any other type fails this cast with a
		// ClassCastException.
		return compareRangePercent((String)a, (String)b);
	}
	
	public int compareRangePercent(String a, String b) {
		
		int returned = 0;
		// A symbol missing from the cache sorts after the cached ones and flags the sorter's portfolio as
		// stale instead of failing.
		if(PortfolioManager.symbolCache.get(a)== null || PortfolioManager.symbolCache.get(b)== null)
		{
			 WatchlistSorter.portfolioDirty = true;
			 // Worked case: a cached and b missing gives 0 - 1 = -1, so a comes first, and both
			 // missing gives 0.
			 returned = (PortfolioManager.symbolCache.get(a)== null ? 1 : 0) - (PortfolioManager.symbolCache.get(b)== null ? 1 : 0);
		}	
		else 
		{		
			PortfolioEntry entA = PortfolioManager.symbolCache.get(a);
			PortfolioEntry entB = PortfolioManager.symbolCache.get(b);

			// For example, high 110, low 100 and reference close 100 give (10 / 100) * 100 = 10.0
			// percent.
			Float rA = ((Float.valueOf(entA.quoteHolder.getHigh()) - Float.valueOf(entA.quoteHolder.getLow()))/ Float.valueOf(entA.quoteHolder.getRefClose()))*100.0f;
			Float rB = ((Float.valueOf(entB.quoteHolder.getHigh()) - Float.valueOf(entB.quoteHolder.getLow()))/ Float.valueOf(entB.quoteHolder.getRefClose()))*100.0f;
			// A zero reference close gives infinity or NaN. Mapping that to NEGATIVE_INFINITY
			// makes the symbol compare below every real range, so under the descending order below
			// it lands at the end of its group.
			if(rA.isInfinite()||rA.isNaN())
			{
				rA = Float.NEGATIVE_INFINITY; 
			}
			if(rB.isInfinite()||rB.isNaN())
			{
				rB = Float.NEGATIVE_INFINITY;
			}
			
			CommodityData comDataA = CommodityData.securitiesStore.get(a);
			CommodityData comDataB = CommodityData.securitiesStore.get(b);

			// Comparing rB against rA puts 10.0 before 2.5, and mixed index and non-index pairs
			// return a fixed 1 or -1 so indices lead.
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
