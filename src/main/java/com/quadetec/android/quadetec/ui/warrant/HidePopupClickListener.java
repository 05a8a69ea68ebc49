package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

/**
 * Hides only the info panel; the mark layout stays visible.
 */
class HidePopupClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new hide popup click listener.
	 *
	 * @param activity the activity
	 */
	HidePopupClickListener(WarrantAnalyzeActivity activity) {

		this.activity = activity;
	}

	/** The activity. */
	final WarrantAnalyzeActivity activity;

	@Override
	public void onClick(View v) {

		WarrantAnalyzeActivity.infoLayout.setVisibility(View.GONE);

	}

}
