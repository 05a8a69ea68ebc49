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
	 * Orders conditions by ascending criterion type; the subtraction can overflow when the types are
	 * far apart in sign.
	 */
	public int compareConditions(AdvancedCondition c1, AdvancedCondition c2) {
		return c1.getType() - c2.getType();
	}
}
