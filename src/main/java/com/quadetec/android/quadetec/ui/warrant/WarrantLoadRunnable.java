package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Runs after a download did not return an OK status; it refreshes the brokers, shows a toast when
 * there are no warrants, then loads again.
 */
class WarrantLoadRunnable implements Runnable {
	/** The activity. */
	final WarrantAnalyzeActivity activity;

	/**
	 * Instantiates a new warrant load runnable.
	 *
	 * @param activity the activity
	 */
	WarrantLoadRunnable(WarrantAnalyzeActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		activity.refreshBrokers();
		if (WarrantAnalyzeActivity.warrants.size() == 0)
			ToastHelper
					.showToast(activity.activity, activity.getResources()
							.getString(ResourceIds2.no_warrant));
		activity.analysisView.invalidate();
		// startLoading is called even when the warrant list is empty.
		activity.startLoading();
	}
}
