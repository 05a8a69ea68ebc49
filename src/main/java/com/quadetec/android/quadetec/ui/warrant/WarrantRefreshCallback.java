package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.RefreshListener;

/**
 * The Class WarrantRefreshCallback.
 */
class WarrantRefreshCallback implements RefreshListener {

	/**
	 * Instantiates a new warrant refresh callback.
	 *
	 * @param activity the activity
	 */
	WarrantRefreshCallback(WarrantAnalyzeActivity activity) {
		// Moves refresh notifications, which may come from a worker thread such as
		// WarrantDownloader, onto the UI thread.
		this.activity = activity;
	}

	/** The activity. */
	final WarrantAnalyzeActivity activity;

	/* (non-Javadoc)
	 * @see com.quadetec.android.quadetec.data.warrant.RefreshListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		activity.activity.runOnUiThread(activity.updateRunnable);
	}
}
