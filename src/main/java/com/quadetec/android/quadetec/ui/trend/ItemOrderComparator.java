package com.quadetec.android.quadetec.ui.trend;

import java.util.Comparator;

/**
 * Orders trend items by where their codes appear in the fragment's sortFields list.
 */
class ItemOrderComparator implements Comparator<TrendItem> {
	final CandlestickQuickActivity fragment;
	
	ItemOrderComparator(CandlestickQuickActivity fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public int compare(TrendItem item1, TrendItem item2) {
		return compareItems(item1, item2);
	}

	public int compareItems(TrendItem item1, TrendItem item2) {
		// A null on either side counts as equal.
		if(item1==null||item2==null)return 0;
		// indexOf gives -1 for a code not in the list, so such items sort first; with sortFields
		// [A, B, C], compare(C, A) gives 2 - 0 = 2, placing C after A.
		return fragment.sortFields.indexOf(item1.getCode())
				- fragment.sortFields.indexOf(item2.getCode());
	}
	
}
