/*
 * Orders Sector entries by ascending sort index, for sorting a list of sectors.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.Sector;
import java.util.Comparator;

class ItemComparator implements Comparator
{
	final StockListActivityNEW activity;
	
	ItemComparator (StockListActivityNEW activity)
	{
		this.activity = activity;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		Sector a1 = (Sector) o1;
		Sector a2 = (Sector) o2;
		return compareEntries(a1, a2);
	}

	public int compareEntries(Sector a1, Sector a2)
	{
		// The result is negative when a1 sorts first: sort indexes 3 and 5 give -2.
		return a1.getSortIndex() - a2.getSortIndex();
	}
}
