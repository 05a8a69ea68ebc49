package com.quadetec.android.quadetec.ui.Candlestick;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders track rows by one of the five value columns (0 start close, 1 current, 2 profit rate,
 * 3 high, 4 low) in the activity's current direction; missing or malformed values count as 0.
 */
class TrackComparator implements Comparator {

	private static final String[] COLUMNS = { "start_close", "current", "winprofit", "high", "low" };

	final TrackListActivity activity;
	private final int column;

	TrackComparator(TrackListActivity activity, int column) {
		this.activity = activity;
		this.column = column;
	}

	@Override
	public int compare(Object o1, Object o2) {
		float v1 = parse((String) ((HashMap) o1).get(COLUMNS[column]));
		float v2 = parse((String) ((HashMap) o2).get(COLUMNS[column]));
		return this.activity.ascending ? Float.compare(v1, v2) : Float.compare(v2, v1);
	}

	private static float parse(String s) {
		if (s == null) {
			return 0f;
		}
		try {
			return Float.parseFloat(s);
		} catch (NumberFormatException e) {
			return 0f;
		}
	}
}
