package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.GuideTarget;

/**
 * Shows the track list guide once the date type button is laid out.
 */
class GuideRunnable implements Runnable {

	final TrackListActivity activity;

	GuideRunnable(TrackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.showGuide(GuideTarget.TrackListActivity.ordinal());
	}
}
