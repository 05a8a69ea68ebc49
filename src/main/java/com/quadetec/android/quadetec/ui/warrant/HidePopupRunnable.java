package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

/**
 * Hides both popups and redraws the analysis view so the chart no longer shows the selection.
 */
class HidePopupRunnable implements Runnable {

	/** The activity. */
	final WarrantAnalyzeActivity activity;

	/**
	 * Instantiates a new hide popup runnable.
	 *
	 * @param warrantAnalyzeActivity the warrant analyze activity
	 */
	HidePopupRunnable(WarrantAnalyzeActivity warrantAnalyzeActivity) {

		this.activity = warrantAnalyzeActivity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		WarrantAnalyzeActivity.markLayout.setVisibility(View.GONE);
		WarrantAnalyzeActivity.infoLayout.setVisibility(View.GONE);
		activity.analysisView.invalidate();
	}
}
