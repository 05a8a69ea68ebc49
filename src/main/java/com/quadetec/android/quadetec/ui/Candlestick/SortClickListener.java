package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

/**
 * Sorts the track list by the column whose header was clicked; the header's tag holds the column
 * index 0..4, and each click flips the direction.
 */
class SortClickListener implements View.OnClickListener {

	final TrackListActivity activity;

	SortClickListener(TrackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.sortBy((Integer) v.getTag());
	}
}
