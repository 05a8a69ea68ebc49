/*
 * Rebuilds the shared static list stockCodes and sorts it. For listType 0 the list comes from the
 * current portfolio with duplicate entries removed; for any other listType it comes from the
 * selected sector codes. Unless WatchListView.noSort is set, the list is then ordered by a
 * comparator chosen from sortType and the region. size, getCodeAt and containsCode read the same
 * static list, so their results are those of the latest sort by any instance.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WatchlistSorter {

	/**
	 * Null until the first sort, in which case size returns 0 and getCodeAt returns null.
	 */
	public static List stockCodes = null;
	/**
	 * When true, the next rebuild for listType 0 first reselects the portfolio at WatchListView's
	 * current index and then clears the flag.
	 */
	static boolean portfolioDirty = false;
	int listType = 0;
	
	public WatchlistSorter(int listType) {
		this.listType = listType;
	}
	
	public void sort(int sortType) {
		sortWithFallback(sortType, true);
	}
	
	// a failed sort is retried once
	private void sortWithFallback(int sortType, boolean retry) {
		// Collections.sort throws IllegalArgumentException when a comparator breaks its ordering
		// contract. The retry rebuilds the list and sorts it once more, and a second failure is
		// swallowed, so stockCodes keeps whatever order it had at that point.
		try {
			rebuildAndSort(sortType);
		}
		catch (IllegalArgumentException e) { 
			if (retry) { 
				sortWithFallback(sortType, false);
			}
		}
	}
	
    private void rebuildAndSort(int sortType) {
    	if (listType == 0) { // my stocks 
    		if (portfolioDirty) {
    			PortfolioManager.selectPortfolio(WatchListView.getCurrentPorfolioIndex());
    			portfolioDirty = false;
    		}
    		
    		// Copies the portfolio items so that the steps below do not change the portfolio's own
    		// list.
    		stockCodes = new ArrayList(PortfolioManager.getCurrentPortfolio().items);
    		
    		List node = new ArrayList();
    		//去除重复股票
    		for(Object object :stockCodes){
    			// Keeps the first occurrence of each entry, in its original order: A, B, A becomes
    			// A, B.
    			if(!node.contains(object)){
    				node.add(object);
    			}
    		}
    		
    		stockCodes = new ArrayList();
    		for(Object object :node){
    			stockCodes.add(object);
    		}
    		
    	}
    	else {
    		stockCodes = new ArrayList(Sector.getSelectedCodes());
    	}
    	
		// With noSort set, the list keeps the order of its source.
		if (!WatchListView.noSort) {
			// A sortType outside 0 to 7 matches no case, so the list stays in source order.
			if (Quadetec.isTaiwanRegion() && !Quadetec.isStrategy()) {
				switch (sortType) {
					case 0: Collections.sort(stockCodes, new ComparePriceWithIndexRule(this)); break;
					case 1: Collections.sort(stockCodes, new WatchlistTurnoverComparator(this)); break;
					case 2: Collections.sort(stockCodes, new WatchlistRatioComparator(this)); break;
					case 3: Collections.sort(stockCodes, new WatchlistChangeComparator(this)); break;
					case 4: Collections.sort(stockCodes, new WatchlistChangePercentComparator(this)); break;
					case 5: Collections.sort(stockCodes, new WatchlistChangePercentReverseComparator(this)); break;
					case 6: Collections.sort(stockCodes, new WatchlistRangePercentComparator(this)); break;
					case 7: Collections.sort(stockCodes, new WatchlistPriceComparator(this)); break;
				}
			} else {
				switch (sortType) {
					case 0: Collections.sort(stockCodes, new WatchlistValueComparator(this)); break;
					case 1: Collections.sort(stockCodes, new CompareRatioAsc(this)); break;
					case 2: Collections.sort(stockCodes, new CompareChangeAsc(this)); break;
					case 3: Collections.sort(stockCodes, new CompareChangeDesc(this)); break;
					case 4: Collections.sort(stockCodes, new ComparePercentChangeDesc(this)); break;
					case 5: Collections.sort(stockCodes, new ComparePercentChangeAsc(this)); break;
					case 6: Collections.sort(stockCodes, new CompareRangePercent(this)); break;
					case 7: Collections.sort(stockCodes, new ComparePriceAsc(this)); break;
				}
			}
		}
	}
    
    public int size() {
    	return (stockCodes == null) ? 0 : stockCodes.size();
    }
    
    public String getCodeAt(int position) {
    	// Any index outside the list returns null: with three codes, position 3 gives null. The
    	// cast expects every entry to be a String.
    	if (position >= 0 && position < size() && stockCodes != null)
    		return (String)stockCodes.get(position);
    	else
    		return null;
    }
    
    public boolean containsCode(String code) {
    	return (stockCodes != null) ? stockCodes.contains(code) : false;
    }
}
