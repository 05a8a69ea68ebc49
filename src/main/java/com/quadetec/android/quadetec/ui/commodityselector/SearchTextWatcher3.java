/*
 * Runs the activity's search with async true after each change to the search box, including
 * setText calls made by the activity itself; the other two callbacks do nothing.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher3 implements TextWatcher {
	final PortfolioAddActivity activity;

	SearchTextWatcher3(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}
	@Override
	public void afterTextChanged(Editable s) {
		activity.performSearch(true);
	}
	
}
