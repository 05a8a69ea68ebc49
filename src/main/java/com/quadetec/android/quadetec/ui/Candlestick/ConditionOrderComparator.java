package com.quadetec.android.quadetec.ui.Candlestick;

import java.util.Comparator;

class ConditionOrderComparator implements Comparator<Object> {
	
	final AdvancedConditionActivity activity;
	
	ConditionOrderComparator(AdvancedConditionActivity activity) {
		this.activity = activity;
	}
	
	 
	public int compare(Object o1, Object o2) {
		return compareConditions((AdvancedCondition)o1, (AdvancedCondition)o2);
	}
	
	/**
	 * Orders conditions by ascending sort order; the subtraction can overflow when the orders are
	 * far apart in sign.
	 */
	public int compareConditions(AdvancedCondition c1, AdvancedCondition c2) {
		return c1.getSortOrder() - c2.getSortOrder();
	}
}
