/*
 * Keeps the total in step with the count field: after each edit it has the owning screen
 * recalculate, then puts the cursor back at the end of the text.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {

	AmountTextWatcher(StockManage_addPortfolioV2 stockmanage_addportfoliov2) {
		owner = stockmanage_addportfoliov2;
	}

	
	//自動監聽輸入的數量	
	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The watcher is detached first so any text the recalculation writes into this field does
		// not call it again; it is attached again at the end.
		owner.countInput.removeTextChangedListener(this);
		owner.updateTotal();
		if (owner.countInput.getText().length() > 0)
			owner.countInput.setSelection(owner.countInput.getText().length());
		owner.countInput.addTextChangedListener(this);
	}


	final StockManage_addPortfolioV2 owner;
}
