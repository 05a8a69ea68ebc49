/*
 * Sorts Sector objects by ascending getSortIndex by subtracting the two indexes; for example 3 and
 * 7 give -4, so 3 sorts first.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.commodity.Sector;

class StockOrderComparator implements Comparator
{
	final CN_Stock stock;
	
	StockOrderComparator(CN_Stock stock)
	{
		this.stock = stock;
	}
	
	public int compare( Object o1, Object o2 )
	{
		return compareOrder( (Sector)o1, (Sector)o2 );
	}
	
	public int compareOrder( Sector order1, Sector order2 )
	{
		return order1.getSortIndex() - order2.getSortIndex();
	}
}
