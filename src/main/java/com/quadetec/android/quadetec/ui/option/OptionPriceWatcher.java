/*
 * Keeps OptionInfoPanel.emptyText equal to the price field's final text after every change,
 * including changes made by updatePrice, and redraws the panel's list so that its rows reflect the
 * new price.
 */
package com.quadetec.android.quadetec.ui.option;

import android.text.Editable;
import android.text.TextWatcher;

class OptionPriceWatcher implements TextWatcher {
	final OptionCalcPanel owner;

	OptionPriceWatcher(OptionCalcPanel owner) {
		this.owner = owner;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
		OptionInfoPanel.emptyText = s.toString();
		owner.quoteAdapter.notifyDataSetChanged();
	}
}
