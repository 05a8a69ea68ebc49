/*
 * Orders eq_paser result items by change rate from highest to lowest, for sorting in
 * ResultCallback.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

import java.util.Comparator;

class ResultScoreComparator implements Comparator {

	final ResultCallback callback;
	ResultScoreComparator(ResultCallback cb) {
		callback = cb;
	}

	@Override
	public int compare(Object a, Object b) {
		// Casts both items, so the list being sorted may hold only eq_paser.resultitem objects.
		return compareByScore((eq_paser.resultitem) a, (eq_paser.resultitem) b);
	}

	// Descending order
	public int compareByScore(eq_paser.resultitem a, eq_paser.resultitem b) {
		Float float1 = Float.valueOf(a.getChangeRate());
		Float float2 = Float.valueOf(b.getChangeRate());
		// Comparing b against a reverses the order: rates 3.5 and 1.2 sort as 3.5, then 1.2.
		// Float.compareTo treats NaN as greater than any number, so a NaN rate sorts first.
		return float2.compareTo(float1);
	}
}
