/*
 * Runnable for the UI thread that runs only when the shared cachedList holds any keys. It empties
 * the list and tells the list adapter to redraw, and the square-chart adapter too when the chart
 * is shown. It locks cachedList, the same lock ExponentQuoteListener takes while adding keys.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.viewpager.SquareChartList;

class ExponentListClearer implements Runnable {

	final ExponentInfActivity activity;

	ExponentListClearer( ExponentInfActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized( ExponentInfActivity.cachedList ) {
			if( ExponentInfActivity.cachedList.size() != 0 ) {
				ExponentInfActivity.cachedList.clear();
				this.activity.adapter.notifyDataSetChanged();
				if( Quadetec.isSquareChartShown() ) {
					SquareChartList.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
