/*
 * Opens the futures subject selection dialog when the title button is clicked.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.view.View;

class QuoteButtonListener implements View.OnClickListener {

	final FuturesQuoteFragment fragment;

	QuoteButtonListener(FuturesQuoteFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {

		fragment.showSubjectDialog();

	}

}
