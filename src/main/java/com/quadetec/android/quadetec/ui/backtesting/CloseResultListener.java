/*
 * Finishes the BackTestingResultV2 page when the view it is attached to is clicked.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

class CloseResultListener implements View.OnClickListener {

	final BackTestingResultV2 page;

	CloseResultListener(BackTestingResultV2 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		this.page.finish();
	}
}
