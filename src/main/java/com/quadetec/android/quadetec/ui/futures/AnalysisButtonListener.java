/*
 * Opens the product dialog when the analysis button is clicked.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.view.View;

class AnalysisButtonListener implements View.OnClickListener {
	final FutureAnalysisFragment fragment;

	AnalysisButtonListener(FutureAnalysisFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showSubjectDialog();
	}
}
