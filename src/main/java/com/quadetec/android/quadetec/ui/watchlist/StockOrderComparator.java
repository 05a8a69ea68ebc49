package com.quadetec.android.quadetec.ui.watchlist;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * Orders sectors by ascending sort index; subtraction assumes the indices are small enough not to
 * overflow.
 */
class StockOrderComparator implements Comparator
{
	final CN_Stock stock;
	
	StockOrderComparator(CN_Stock stock)
	{
		this.stock = stock;
	}
	
	public int compare( Object object1, Object object2 )
	{
		return compareOrder( (Sector)object1, (Sector)object2 );
	}
	
	public int compareOrder( Sector order1, Sector order2 )
	{
		return order1.getSortIndex() - order2.getSortIndex();
	}
}
