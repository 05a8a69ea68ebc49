/*
 * Refreshes the grid's items off the UI thread. doInBackground asks TrackManager for the tracked
 * ids of this divergence at its config period and replaces activity.resultItems with the answer.
 * onPostExecute then tells the grid adapter on the UI thread to redraw.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.os.AsyncTask;

class LoadDataTask extends AsyncTask<String, Void, String> {

	final MyDivergenceActivity2 activity;

	LoadDataTask(MyDivergenceActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return loadItems(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onLoaded(result);
	}

	protected void onLoaded(String result) {
		super.onPostExecute(result);
		activity.gridAdapter.notifyDataSetChanged();
	}

	protected String loadItems(String... params) {
		int period = 3;
		activity.resultItems = activity.searchLoader.loadTrackIds(activity.divergenceInfo.getId(), 
				period, activity.divergenceInfo.getConfig().getPeriod(), activity.resultItems);
		return null;
	}
}
