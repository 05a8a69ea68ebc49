package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

/**
 * Opens the broker menu and hides the popup layouts.
 */
class RefreshClickListener3 implements View.OnClickListener {

	/**
	 * Instantiates a new refresh click listener3.
	 *
	 * @param activity the activity
	 */
	RefreshClickListener3(WarrantAnalyzeActivity activity) {

		this.activity = activity;
	}

	/** The activity. */
	final WarrantAnalyzeActivity activity;

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// Hides the popups when the broker menu opens, so stale hit details are not left showing.
		activity.showBrokerMenu();
		WarrantAnalyzeActivity.markLayout.setVisibility(View.GONE);
		WarrantAnalyzeActivity.infoLayout.setVisibility(View.GONE);
	}

}
