/*
 * Orders screener result items by score, highest first, so the top entries fill the cards.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

import java.util.Comparator;

class ResultItemComparator implements Comparator {
	final ScreenerResultListener listener;
	ResultItemComparator(ScreenerResultListener listener) {
		this.listener = listener;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((eq_paser.resultitem) o1,(eq_paser.resultitem) o2);
	}

	public int compareItems(eq_paser.resultitem resultitem1, eq_paser.resultitem resultitem2) {
		Float f1 = resultitem1.getScore();
		Float f2 = resultitem2.getScore();
		// The arguments are swapped to reverse natural order. For example, scores 3.0 and 5.0 give
		// a positive result, which puts 5.0 first.
		final int result = f2.compareTo(f1);
		return result;
	}

}
