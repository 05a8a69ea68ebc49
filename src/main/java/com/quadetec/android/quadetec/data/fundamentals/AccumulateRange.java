/*
 * Three accumulation windows; getDays gives 5 × (ordinal + 1), so DAY_5 is 5, DAY_10 is 10 and
 * DAY_15 is 15 days.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public enum AccumulateRange {
	
	DAY_5, 
	DAY_10, 
	DAY_15;
	
	final int getDays() {
		return 5 * (ordinal() + 1);
	}

}
