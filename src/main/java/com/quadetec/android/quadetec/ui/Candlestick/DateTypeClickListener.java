/*
 * onClick(View) opens a single-choice dialog with the current date type checked, and this same
 * object gets the answer. The answer changes TrackListActivity's fields directly and in order: the
 * date type and button text, then the track rows, the adapter, the summary, the commodity list,
 * and finally the price query.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Lets the user pick the track date type (track_datetype_array); a new choice reloads the stored
 * tracks for it, updates the summary and asks the server for their latest prices.
 */
class DateTypeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final TrackListActivity activity;

	DateTypeClickListener(TrackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new DialogHelper(this.activity.context).showSingleChoiceStrings(
				this.activity.getResources().getStringArray(ResourceIds.track_datetype_array),
				this.activity.dateType, this.activity.getString(ResourceIds2.track_datetype), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Choosing the entry that is already set changes nothing, so it triggers no reload and no
		// query.
		if (which == this.activity.dateType) {
			return;
		}
		TrackListActivity a = this.activity;
		// dateType is set first because both store loads and the query below are passed it.
		a.dateType = which;
		a.dateTypeSpinner.setText(a.getResources().getStringArray(ResourceIds.track_datetype_array)[which]);
		a.tracks.clear();
		a.tracks.addAll(a.trackStore.loadTrackDetails(a.trackId, a.dataType, a.dateType));
		a.adapter.notifyDataSetChanged();
		a.updateSummary(a.tracks);
		a.trackList = a.trackStore.loadTrackCommodities(a.trackId, a.dataType, a.dateType);
		// The query runs on the commodity list just loaded for the new date type.
		a.query.start3(a, a.trackList, a.trackId, a.dataType, a.dateType);
	}
}
