/*
 * Takes the list from the warrant search panel, replaces the activity's results with it, redraws
 * the grid and hides the progress bar.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.widget.ProgressBar;

import java.util.List;

class SearchResultCallback implements WarrantListListener {
	final PortfolioAddActivity activity;

	SearchResultCallback(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListChanged(final List results) {
		activity.results.clear();
		activity.results.addAll(results);
		activity.refreshAdapter();
		activity.progressBar.setVisibility(ProgressBar.GONE);
	}
}
