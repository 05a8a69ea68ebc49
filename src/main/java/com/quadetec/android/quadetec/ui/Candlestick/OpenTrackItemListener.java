/*
 * Handles a click on a track row by asking the activity to confirm deletion. It passes the row
 * position, the symbol:ident_code identifier, the current track, data and date types, and the
 * row's track_date.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

import java.util.HashMap;

class OpenTrackItemListener implements View.OnClickListener {

	final TrackAdapter adapter;

	private final int position;

	/**
	 * trackIndex must be a valid index into activity.tracks at click time.
	 */
	OpenTrackItemListener(TrackAdapter adapter, int trackIndex) {
		this.adapter = adapter;
		this.position = trackIndex;
	}

	@Override
	public void onClick(View v) {
		this.adapter.activity.confirmDelete(this.position,
				new StringBuilder(String.valueOf((String) ((HashMap) this.adapter.activity.tracks.get(this.position)).get("symbol")))
						.append(":").append((String) ((HashMap) this.adapter.activity.tracks.get(this.position)).get("ident_code")).toString(),
				this.adapter.activity.trackId, this.adapter.activity.dataType, this.adapter.activity.dateType,
				(String) ((HashMap) this.adapter.activity.tracks.get(this.position)).get("track_date"));
	}
}
