/*
 * After each edit of the price field it asks the owning screen to recalculate its totals, then
 * moves the cursor to the end of the text.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.TextWatcher;

class PerformancePriceTextWatcher implements TextWatcher {

	PerformancePriceTextWatcher(StockManage_add_Portfolio_To_Performance stockmanage_add_portfolio_to_performance) {
		owner = stockmanage_add_portfolio_to_performance;
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The watcher is detached while recalculating so text written back into priceEdit does not
		// call it again, then it is attached again.
		owner.priceEdit.removeTextChangedListener(this);
		owner.recalculateTotals();
		if (owner.priceEdit.getText().length() > 0)
			owner.priceEdit.setSelection(owner.priceEdit.getText().length());
		owner.priceEdit.addTextChangedListener(this);
	}

	final StockManage_add_Portfolio_To_Performance owner;
}
