/*
 * Orders watchlist symbols by absolute price change, meaning last price minus reference close,
 * using the static PortfolioManager symbol cache for quotes and the CommodityData store for
 * product types. Index and market-index symbols always come before other products. Within each
 * group the smaller change comes first, and symbols missing from the cache go to the end.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.Comparator;

class CompareChangeDesc implements Comparator<Object>
{
	CompareChangeDesc(WatchlistSorter objForm)
	{
		this.owner = objForm;		
	}

	@Override
	public int compare(Object a, Object b)
	{
		// Elements must be String symbols, because any other type fails this cast with a
		// ClassCastException.
		return compareChangeReversed((String)a, (String)b);		
	}
    	
	public int compareChangeReversed(String a, String b)
	{
			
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
						
			Float lA = entA.quoteHolder.getLastPrice();
			Float lB = entB.quoteHolder.getLastPrice();
			Float rA = entA.quoteHolder.getRefClose();
			Float rB = entB.quoteHolder.getRefClose();
			// For example, last 48.0 and reference close 50.0 give a change of -2.0.
			Float cA = lA - rA;
			Float cB = lB - rB;
			
			CommodityData comDataA = CommodityData.securitiesStore.get(a);
			CommodityData comDataB = CommodityData.securitiesStore.get(b);
			
			// Comparing cA against cB puts -2.0 before 0.5. Mixed index and non-index pairs return
			// a fixed 1 or -1, so the change is ignored across groups.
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
