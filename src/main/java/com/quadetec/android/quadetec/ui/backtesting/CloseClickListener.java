/*
 * Closes the BackTestingResult screen by finishing its activity when the attached view is clicked.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final BackTestingResult result;

	CloseClickListener(BackTestingResult result) {
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		this.result.finish();
	}
}
