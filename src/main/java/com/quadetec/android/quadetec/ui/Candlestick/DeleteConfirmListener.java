package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

/**
 * Deletes one track (symbol, pattern sn, data type, date type, track date) from the store, drops
 * its row and refreshes the list and summary.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final TrackListActivity activity;
	private final String symbol;
	private final int sn;
	private final int dataType;
	private final int dateType;
	private final String trackDate;
	private final int position;

	DeleteConfirmListener(TrackListActivity activity, String symbol, int sn, int dataType, int dateType,
			String trackDate, int position) {
		this.activity = activity;
		this.symbol = symbol;
		this.sn = sn;
		this.dataType = dataType;
		this.dateType = dateType;
		this.trackDate = trackDate;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.trackStore.deleteTrack(this.symbol, this.sn, this.dataType, this.dateType, this.trackDate);
		if (this.position < this.activity.tracks.size()) {
			this.activity.tracks.remove(this.position);
		}
		this.activity.adapter.notifyDataSetChanged();
		this.activity.updateSummary(this.activity.tracks);
		dialog.dismiss();
	}
}
