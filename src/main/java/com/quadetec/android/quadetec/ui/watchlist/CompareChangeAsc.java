/*
 * Orders watchlist symbols by absolute price change, meaning last price minus reference close, as
 * a Comparator over symbol strings. Quotes come from the static PortfolioManager symbol cache and
 * product types from the static CommodityData store, so a symbol sorts by value only when both
 * stores hold it. Index and market-index symbols always sort ahead of other products, and within
 * each group the larger change comes first.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.Comparator;

class CompareChangeAsc implements Comparator<Object>
{
	CompareChangeAsc(WatchlistSorter objForm)
	{
		this.owner = objForm;		
	}
	@Override
	public int compare(Object a, Object b)
	{
		// Elements must be String symbols, because any other type fails this cast with a
		// ClassCastException.
		return compareChange((String)a, (String)b);		
	}
    	
	public int compareChange(String a, String b) {
		int returned = 0;
		
		// A symbol missing from the cache sorts after all cached symbols and flags the sorter's
		// portfolio as stale instead of failing.
		if(PortfolioManager.symbolCache.get(a)== null || PortfolioManager.symbolCache.get(b)== null)
		{
			 WatchlistSorter.portfolioDirty = true;
			 // Worked case: a missing and b cached gives 1 - 0 = 1, so a sorts after b, and both
			 // missing gives 0, so they tie.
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
			// The change is an absolute difference, e.g. last 12.5 minus reference close 12.0
			// gives 0.5.
			Float cA = lA - rA;
			Float cB = lB - rB;
			
			CommodityData comDataA = CommodityData.securitiesStore.get(a);
			CommodityData comDataB = CommodityData.securitiesStore.get(b);
			
			// Comparing cB against cA puts 0.5 before -0.3, and a non-index set against an index
			// returns a fixed 1, so indices lead whatever their change.
			if ((comDataA.getType() == ProductType.Index || comDataA.getType() == ProductType.MarketIndex) && (comDataB.getType() == ProductType.Index || comDataB.getType() == ProductType.MarketIndex))
      			returned = cB.compareTo(cA);
      		else if((comDataA.getType() != ProductType.Index && comDataA.getType() != ProductType.MarketIndex) && (comDataB.getType() == ProductType.Index || comDataB.getType() == ProductType.MarketIndex))
      			returned = 1;
      		else if((comDataA.getType() == ProductType.Index || comDataA.getType() == ProductType.MarketIndex ) && (comDataB.getType() != ProductType.Index && comDataB.getType() != ProductType.MarketIndex))
      			returned = -1;
      		else
      			returned = cB.compareTo(cA);
		}
		return returned;
	}
    
	final WatchlistSorter owner;
}
