/*
 * Orders pattern groups by ascending item count for the fragment's sort.
 */
package com.quadetec.android.quadetec.ui.patterns;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.pattern.PatternGroup;

class ResultComparator implements Comparator {
	
	final PatternTipsFragment owner;
	ResultComparator(PatternTipsFragment owner) {
		this.owner = owner;
	}
	public int compare(Object left, Object right) {
		return compareGroups((PatternGroup) left, (PatternGroup) right);
	}

	/**
	 * Subtracting the counts gives a negative, zero or positive result; counts of 3 and 5 give -2,
	 * so the group with 3 items sorts first.
	 */
	public int compareGroups(PatternGroup left, PatternGroup right) {
		// sort by child count
		return left.getItemCount() - right.getItemCount();
	}

}
