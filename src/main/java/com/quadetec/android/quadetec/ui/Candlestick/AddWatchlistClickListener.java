/*
 * Lets a track row add its stock to a watchlist by opening a single-choice dialog of the adapter's
 * portfolio names, which WatchlistConfirmListener then handles.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class AddWatchlistClickListener implements View.OnClickListener {

	final TrackAdapter adapter;
	private final int position;

	/**
	 * watchlistIndex is the track row position, not a portfolio index.
	 */
	AddWatchlistClickListener(TrackAdapter adapter_p, int watchlistIndex) {
		this.adapter = adapter_p;
		this.position = watchlistIndex;
	}

	public void onClick(View v) {
		new DialogHelper(this.adapter.activity.context)
				.showSingleChoiceStrings(
						this.adapter.portfolioNames,
						0,
						this.adapter.activity.context.getString(ResourceIds2.track_add_wl_title),
						new WatchlistConfirmListener(this, this.position));
	}
}
