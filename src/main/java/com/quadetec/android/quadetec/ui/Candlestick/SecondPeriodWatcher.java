/*
 * Passes the week input to the activity as term 1 after each edit, using 5 when the field is
 * empty.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.text.Editable;
import android.text.TextWatcher;

class SecondPeriodWatcher implements TextWatcher {
	final CandleStickFlatTrendActivity activity;

	SecondPeriodWatcher(CandleStickFlatTrendActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
		// Reads weekInput directly rather than the Editable passed in, so it follows that field
		// only.
		String text = this.activity.weekInput.getText().toString();
		if (text.length() > 0) {
			this.activity.onTermChanged(1, Integer.valueOf(text));
		} else {
			this.activity.onTermChanged(1, 5);
		}
	}
}
