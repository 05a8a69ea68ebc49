/*
 * Re-runs the activity's input validation after every edit of the static price field, then moves
 * the cursor to the end of the text.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher3 implements TextWatcher {
	
	final StockManage_zh_tw_addPortfolio activity;
	
	PriceTextWatcher3(StockManage_zh_tw_addPortfolio activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
		// Detaching first keeps any text change made during this call from firing this watcher
		// again; it is re-added as the last step.
		StockManage_zh_tw_addPortfolio.priceEdit.removeTextChangedListener(this);
		activity.validateInputs();
		if (StockManage_zh_tw_addPortfolio.priceEdit.getText().length() > 0) {
			StockManage_zh_tw_addPortfolio.priceEdit.setSelection(StockManage_zh_tw_addPortfolio.priceEdit.getText().length());
		}
		StockManage_zh_tw_addPortfolio.priceEdit.addTextChangedListener(this);
	}

}
