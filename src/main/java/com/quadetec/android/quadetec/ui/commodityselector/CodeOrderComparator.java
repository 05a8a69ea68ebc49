/*
 * Orders sector ids, given as strings, by the sort index of the matching Sector in
 * Sector.sectorsById rather than by the ids' own values.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.Comparator;

class CodeOrderComparator implements Comparator {

	final CommoditySelectorAdapter2 adapter;
	
	CodeOrderComparator(CommoditySelectorAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByRank((String) lhs, (String) rhs);
	}
	
	/**
	 * Both ids must parse as integers and be keys in sectorsById.
	 */
	public int compareByRank(String lhs, String rhs) {
        Sector sect1 = Sector.sectorsById.get(Integer.valueOf(lhs));
        Sector sect2 = Sector.sectorsById.get(Integer.valueOf(rhs));
        return Integer.valueOf(sect1.getSortIndex()).compareTo(Integer.valueOf(sect2.getSortIndex()));
    }
}
