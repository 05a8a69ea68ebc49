/*
 * Recomputes the profit whenever the price field changes and keeps the cursor at the end of the
 * text.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher{
	final StockManage_addPortfolio activity;
	
	PriceTextWatcher(StockManage_addPortfolio stockManage_addPortfolio) {
		activity = stockManage_addPortfolio;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {				
		// Detaching first keeps any text change made to priceEdit during the update from
		// re-entering this method; the watcher is reattached at the end.
		activity.priceEdit.removeTextChangedListener(this);
		activity.updateProfit();
		if(activity.priceEdit.getText().length()>0)
		{
			activity.priceEdit.setSelection(activity.priceEdit.getText().length());
		}
		
		activity.priceEdit.addTextChangedListener(this);
	}
};
