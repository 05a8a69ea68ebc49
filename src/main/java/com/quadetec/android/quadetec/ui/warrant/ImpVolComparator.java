/*
 * Sorts warrant quotes by the implied volatility that ImpVolCalculator stored in
 * fragment.textCache4 under the underlying's exchange string, highest first. A missing key, a null
 * value or NaN counts as 0. Such warrants therefore come after positive volatilities but ahead of
 * the -999 entries recorded for skipped warrants.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

import java.util.Comparator;

class ImpVolComparator implements Comparator {
	ImpVolComparator(WarrantView fragment) {
		this.fragment = fragment;
	}

	final WarrantView fragment;

	@Override
	public int compare(Object o1, Object o2) {
		return compareImpVol((WarrantQuote) o1, (WarrantQuote) o2);
	}

	public int compareImpVol(WarrantQuote q1, WarrantQuote q2) {
		double val1;
		double val2;
		if (!fragment.textCache4.containsKey(q1.getUnderlying().getExchange())) {
			val1 = 0;
		} else {
			if (fragment.textCache4.get(q1.getUnderlying().getExchange()) == null) {
				val1 = 0;
			} else {
				val1 = fragment.textCache4.get(q1.getUnderlying().getExchange());
			}

		}

		if (!fragment.textCache4.containsKey(q2.getUnderlying().getExchange())) {
			val2 = 0;
		} else {
			if (fragment.textCache4.get(q2.getUnderlying().getExchange()) == null) {
				val2 = 0;
			} else {
				val2 = fragment.textCache4.get(q2.getUnderlying().getExchange());
			}

		}
		if (Double.isNaN(val1)) {
			val1 = 0;
		}
		if (Double.isNaN(val2)) {
			val2 = 0;
		}
		// descending order
		return val1 < val2 ? 1 : (val1 > val2 ? -1 : 0);
	}
}
