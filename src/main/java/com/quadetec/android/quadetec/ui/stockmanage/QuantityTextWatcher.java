/*
 * Same pattern for the quantity field countEdit: each completed edit triggers validateInputs and
 * puts the cursor after the last character.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.TextWatcher;

class QuantityTextWatcher implements TextWatcher {
	
	final StockManage_zh_tw_addPortfolio activity;
	
	QuantityTextWatcher(StockManage_zh_tw_addPortfolio activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
		// The watcher is removed around the work so it cannot recurse on its own edits, and it is
		// re-added at the end.
		this.activity.countEdit.removeTextChangedListener(this);
		activity.validateInputs();
		if (this.activity.countEdit.getText().length() > 0) {
			this.activity.countEdit.setSelection(this.activity.countEdit.getText().length());
		}
		this.activity.countEdit.addTextChangedListener(this);
	}

}
