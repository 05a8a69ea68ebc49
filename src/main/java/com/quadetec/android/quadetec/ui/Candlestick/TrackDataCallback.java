/*
 * Receives track query outcomes. On results it stores the new prices, reloads the details, and
 * posts UpdateListRunnable. On error it posts ServerResponseRunnable with the code.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.TrackQueryListener;

import java.util.List;

class TrackDataCallback implements TrackQueryListener {

	final TrackListActivity activity;

	TrackDataCallback(TrackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResults(List results) {
		this.activity.trackStore.updateTrackPrices(this.activity.trackId, this.activity.dataType, this.activity.dateType, results);
		// Clearing and then calling addAll refills the activity's existing tracks list instead of
		// replacing the object.
		this.activity.tracks.clear();
		this.activity.tracks.addAll(this.activity.trackStore.loadTrackDetails(this.activity.trackId, this.activity.dataType, this.activity.dateType));
		this.activity.runOnUiThread(new UpdateListRunnable(this));
	}

	@Override
	public void onError(int errorCode) {
		this.activity.runOnUiThread(new ServerResponseRunnable(this, errorCode));
	}
}
