/*
 * Requery button handler; requeryTrend(false) skips the trade-date check that the first load
 * applies.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

class RequeryClickListener implements View.OnClickListener {
	public void onClick(View view) {
		trendActivity.requeryTrend(false);
	}

	final TrendListActivity trendActivity;

	RequeryClickListener(TrendListActivity trendactivity) {
		trendActivity = trendactivity;
	}
}
