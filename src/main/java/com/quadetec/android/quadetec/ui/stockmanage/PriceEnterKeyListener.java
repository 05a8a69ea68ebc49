/*
 * On the Enter key it parses the price field and shows suggestVolume's result in gainLossView, or
 * clears the view for empty or zero-like text.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.KeyEvent;
import android.view.View;

class PriceEnterKeyListener implements View.OnKeyListener {

	PriceEnterKeyListener(StockManage_addPortfolioV2 stockmanage_addportfoliov2) {
		owner = stockmanage_addportfoliov2;
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyevent) {
		// It returns false so the key still goes on to normal
		// handling.
		if (i == KeyEvent.KEYCODE_ENTER) {
			String s = owner.priceInput.getText().toString().trim();
			// Text starting with 0, such as "0.00" or "012", matches and clears the view, while
			// "12.5" is parsed.
			if (!s.matches("^[0]{1}[0-9]*\\.?[0]*$") && s.length() >= 1) {
				double d = Double.valueOf(s);
				String s1 = owner.suggestVolume(owner.self, owner.costType, owner.positionSide, owner.commodityKeyId, d);
				owner.gainLossView.setText(s1);
			} else {
				owner.gainLossView.setText("");
			}
		}
		return false;
	}
	final StockManage_addPortfolioV2 owner;
}
