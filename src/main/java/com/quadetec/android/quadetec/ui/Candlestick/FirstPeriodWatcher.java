package com.quadetec.android.quadetec.ui.Candlestick;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sends the first period term (index 0) to the activity whenever dayInput changes; an empty field
 * gives the default of 5.
 */
class FirstPeriodWatcher implements TextWatcher {

	final CandleStickFlatTrendActivity activity;

	FirstPeriodWatcher(CandleStickFlatTrendActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
		String text = this.activity.dayInput.getText().toString();
		if (text.length() > 0) {
			// Text that is not a number, or too large for an int, makes Integer.valueOf throw;
			// nothing here catches it.
			this.activity.onTermChanged(0, Integer.valueOf(text));
		} else {
			this.activity.onTermChanged(0, 5);
		}
	}
}
