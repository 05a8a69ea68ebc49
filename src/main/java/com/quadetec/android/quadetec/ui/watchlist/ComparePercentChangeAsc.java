/*
 * Orders watchlist symbols by percent change from reference close, using the static
 * PortfolioManager symbol cache for quotes and CommodityData for product types. Index and
 * market-index symbols always precede other products, and within each group lower percentages come
 * first. Percentages that cannot be computed count as zero, and symbols missing from the cache go
 * last.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.Comparator;

class ComparePercentChangeAsc implements Comparator<Object>
{
	ComparePercentChangeAsc(WatchlistSorter objForm)
	{
		this.owner = objForm;		
	}
	@Override
	public int compare(Object a, Object b)
	{
		// Elements must be String symbols, because any other type fails this cast with a
		// ClassCastException.
		return comparePercentChangeReversed((String)a, (String)b);
	}
	public int comparePercentChangeReversed(String a, String b) {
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
			
			Float lA = entA.quoteHolder.getLastPrice();
			Float lB = entB.quoteHolder.getLastPrice();
			Float rA = entA.quoteHolder.getRefClose();
			Float rB = entB.quoteHolder.getRefClose();
			// For example, last 105 and reference close 100 give 5 * 100 / 100 = 5.0 percent.
			Float cA = (lA - rA)*100.0f / rA;
			Float cB = (lB - rB)*100.0f / rB;
			
			// A zero reference close makes the result infinite, or NaN when the last price is also
			// zero. Those cases and any zero last price count as 0 percent, which places them
			// between falling and rising symbols.
			if(cA.isInfinite() || cA.isNaN() || lA == 0.0f)
			{
				cA = new Float(0.0f);
			}
			if(cB.isInfinite() || cB.isNaN() || lB == 0.0f)
			{
				cB = new Float(0.0f);
			}
			
			CommodityData comDataA = CommodityData.securitiesStore.get(a);
			CommodityData comDataB = CommodityData.securitiesStore.get(b);
			
			// Comparing cA against cB puts -2.0 before 5.0, and indices still sort ahead of other
			// products regardless of their percentage.
			if ((comDataA.getType() == ProductType.Index || comDataA.getType() == ProductType.MarketIndex) && (comDataB.getType() == ProductType.Index || comDataB.getType() == ProductType.MarketIndex))
      			returned = cA.compareTo(cB);
      		else if((comDataA.getType() != ProductType.Index && comDataA.getType() != ProductType.MarketIndex) && (comDataB.getType() == ProductType.Index || comDataB.getType() == ProductType.MarketIndex))
      			returned = 1;
      		else if((comDataA.getType() == ProductType.Index || comDataA.getType() == ProductType.MarketIndex ) && (comDataB.getType() != ProductType.Index && comDataB.getType() != ProductType.MarketIndex))
      			returned = -1;
      		else
      			returned = cA.compareTo(cB);
		}	
		return returned;
		
	}

	final WatchlistSorter owner;
}
