/*
 * Orders screener result items by change rate, highest first.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser.resultitem;

import java.util.Comparator;

class ResultScoreComparator2 implements Comparator
{
    final SearchResultCallback host;
    
    ResultScoreComparator2(SearchResultCallback searchresultcallback) {
		super();
		host = searchresultcallback;
	}

	public int compareScores(resultitem resultitem1,
			resultitem resultitem2) {
		Float float1 = Float.valueOf(resultitem1.getChangeRate());
		Float float2 = Float.valueOf(resultitem2.getChangeRate());
		// Swapping the operands gives descending order: rates 3.2 and -1.5 put the 3.2 item ahead.
		return float2.compareTo(float1);
	}

	@Override
    public int compare(Object o1, Object o2) {
		// This is a raw Comparator, so any element that is not a resultitem fails the cast with
		// ClassCastException.
		return compareScores((resultitem) o1,
				(resultitem) o2);
	}
}
