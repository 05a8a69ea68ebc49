/*
 * Passes the month input to the activity as term 2 after each edit, using 10 when the field is
 * empty.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.text.Editable;
import android.text.TextWatcher;

class ThirdPeriodWatcher implements TextWatcher {
	final CandleStickFlatTrendActivity activity;

	ThirdPeriodWatcher(CandleStickFlatTrendActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
		// Like the week watcher, it reads monthInput itself rather than the Editable argument.
		String text = this.activity.monthInput.getText().toString();
		if (text.length() > 0) {
			this.activity.onTermChanged(2, Integer.valueOf(text));
		} else {
			this.activity.onTermChanged(2, 10);
		}
	}
}
