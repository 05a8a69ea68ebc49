/*
 * Refreshes the submit screen's quote from the cached portfolio entry for its stockKey: the stock
 * name, last price, change and their colours. It may also prefill the order price field. Nothing
 * changes while the stock is missing from the cache.
 */
package com.quadetec.android.quadetec.ui.order;

import android.graphics.Color;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class UpdatePriceRunnable implements Runnable {
	final QuoteUpdateCallback callback;
	
	UpdatePriceRunnable(QuoteUpdateCallback cb) {
		this.callback = cb;
	}

	@Override
	public void run() {
		PortfolioEntry pe = PortfolioManager.symbolCache.get(callback.activity.stockKey);
		if (pe != null) {
			// The change stays "----" unless the last price is positive.
			String change = "----";
			String price = Formatter.formatPriceDouble(pe.quoteHolder.getLastPrice(), false);
			if (pe.quoteHolder.getLastPrice() > 0) {
				change = Formatter.formatChangeByCode(
						callback.activity.stockKey, pe.quoteHolder.getLastPrice()
								- pe.quoteHolder.getRefClose());
				
			}
			
			// Red above the reference close and the down colour below; an equal price keeps the
			// colours set earlier.
			if(pe.quoteHolder.getLastPrice()-pe.quoteHolder.getRefClose()>0.0f){
				callback.activity.priceText.setTextColor(Color.RED);
				callback.activity.changeText.setTextColor(Color.RED);
			}else if(pe.quoteHolder.getLastPrice()-pe.quoteHolder.getRefClose()<0.0f){
				callback.activity.priceText.setTextColor(ColorPalette.downColor);
				callback.activity.changeText.setTextColor(ColorPalette.downColor);	
			}
			
			if(change.equals("----")){
				callback.activity.changeText.setTextColor(Color.BLACK);
				
			}
			// The price field is cleared when there is no valid current price, and the autoLoad step
			// below leaves it empty.
			if(price.equals("----")){
				callback.activity.priceText.setTextColor(Color.BLACK);
				callback.activity.priceEdit.setText("");
			}
			
			
			// The last price goes into the order price field only when that field is empty or
			// "----", best5Enabled is set and a price is known, so a price already entered is
			// kept.
			if (((callback.activity.priceEdit.getText().toString().equals("")) ||  (callback.activity.priceEdit.getText().toString().equals("----")))
					&& (callback.activity.best5Enabled) && !price.equals("----")) {
				callback.activity.priceEdit.setText(price);
			}

			callback.activity.stockNameText.setText(pe.getDisplayName());
			callback.activity.priceText.setText(price);
			callback.activity.changeText.setText(change);
		}
	}
}
