/*
 * After each edit of the price input it has the owning screen update its total, then moves the
 * cursor to the end of the text.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher2 implements TextWatcher {

	PriceTextWatcher2(StockManage_addPortfolioV2 stockmanage_addportfoliov2) {
		owner = stockmanage_addportfoliov2;
	}
	//建立價格輸入的自動監聽
	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The watcher is detached while updating so text written back into priceInput does not
		// call it again, then it is attached again.
		owner.priceInput.removeTextChangedListener(this);
		owner.updateTotal();
		if (owner.priceInput.getText().length() > 0)
			owner.priceInput.setSelection(owner.priceInput.getText().length());
		owner.priceInput.addTextChangedListener(this);
	}
	final StockManage_addPortfolioV2 owner;
}
