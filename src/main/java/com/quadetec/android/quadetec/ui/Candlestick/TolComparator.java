/*
 * Orders the fragment's pattern maps in ascending order of their Integer "tol" value, returning
 * tol1 - tol2. For example, 5 against 8 gives -3, so 5 comes first.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import java.util.Comparator;
import java.util.HashMap;

class TolComparator implements Comparator {

	final EodSearchFragment panel;

	TolComparator(EodSearchFragment panel) {
		this.panel = panel;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareTol((HashMap) o1, (HashMap) o2);
	}

	public int compareTol(HashMap hashMap1, HashMap hashMap2) {
		int tol1 = (Integer) hashMap1.get("tol");
		int tol2 = (Integer) hashMap2.get("tol");
		return tol1 - tol2;
	}
}
