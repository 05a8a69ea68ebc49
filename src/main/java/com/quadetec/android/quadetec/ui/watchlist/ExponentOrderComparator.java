/*
 * Orders sectors by ascending sort index, so a sector with index 2 comes before one with index 5
 * (2 - 5 = -3). Elements must be Sector objects, or the cast throws ClassCastException.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.commodity.Sector;

class ExponentOrderComparator implements Comparator {

	final ExponentInfActivity activity;

	ExponentOrderComparator( ExponentInfActivity activity ) {
		this.activity = activity;
	}

	@Override
	public int compare( Object first, Object second ) {
		return this.compareOrder( (Sector)first, (Sector)second );
	}

	public int compareOrder( Sector first, Sector second ) {
		return first.getSortIndex() - second.getSortIndex();
	}
}
