/*
 * After each edit of the count field it asks the owning screen to recalculate its totals, then
 * moves the cursor to the end of the text.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.TextWatcher;

 class PerformanceAmountTextWatcher implements TextWatcher {

	PerformanceAmountTextWatcher(StockManage_add_Portfolio_To_Performance stockmanage_add_portfolio_to_performance) {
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
		// The watcher is detached while recalculating so text written back into countEdit does not
		// call it again, then it is attached again.
		owner.countEdit.removeTextChangedListener(this);
		owner.recalculateTotals();
		if (owner.countEdit.getText().length() > 0)
			owner.countEdit.setSelection(owner.countEdit.getText().length());
		owner.countEdit.addTextChangedListener(this);
	}

	final StockManage_add_Portfolio_To_Performance owner;
}
