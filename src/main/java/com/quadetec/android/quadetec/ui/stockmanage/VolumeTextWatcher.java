/*
 * Recomputes the profit whenever the volume field countEdit changes and keeps the cursor at the
 * end of its text.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.text.Editable;
import android.text.TextWatcher;

class VolumeTextWatcher implements TextWatcher{
	final StockManage_addPortfolio activity;

	VolumeTextWatcher(StockManage_addPortfolio stockManage_addPortfolio) {
		activity = stockManage_addPortfolio;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	 
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Detached while updating so a text change made to countEdit here does not call this
		// method again; reattached once the cursor is placed.
		activity.countEdit.removeTextChangedListener(this);  			  				
		activity.updateProfit();			
		if(activity.countEdit.getText().length()>0)
		{
			activity.countEdit.setSelection(activity.countEdit.getText().length());
		}
		activity.countEdit.addTextChangedListener(this);
	}
};
