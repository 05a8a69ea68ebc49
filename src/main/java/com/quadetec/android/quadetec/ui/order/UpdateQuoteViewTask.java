/*
 * Copies the cached quote for the order's symbol into the order screen's views on the UI thread.
 * Order.resumeCount picks the layout: 0 fills last price, change and TextView01; 4 fills last
 * price, change and EditText02 from the entry keyed by stockCode; 1 fills TextView05 and may seed
 * EditTextPrice; other values change nothing. In branches 0 and 4, priceType 1 to 4 selects bid,
 * ask, last price or reference close, and other values only fill a blank field. The static
 * quoteUpdating flag stays set for the whole run.
 */
package com.quadetec.android.quadetec.ui.order;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.ViewIds;

class UpdateQuoteViewTask implements Runnable {

	final QuoteUpdateListener2 owner;

	UpdateQuoteViewTask(QuoteUpdateListener2 owner_) {
		owner = owner_;
	}

	public void run() {
		// Raised before any view work and lowered at the end; exceptions inside the try blocks are
		// swallowed, so they do not skip the reset.
		OrderSubmitActivity.quoteUpdating = true;
		if (Order.resumeCount == 0) {
			// pq is null when the symbol is not cached; the pq.getKey() calls then throw, and each
			// catch leaves the rest of its views as they were.
			PortfolioEntry pq = PortfolioManager.symbolCache.get(owner.activity.symbol);
			TextView PRC = (TextView) owner.activity.findViewById(ViewIds.widget113);
			TextView MBID = (TextView) owner.activity.findViewById(ViewIds.TextView01);
			TextView Difference = (TextView) owner.activity.findViewById(ViewIds.TextView09);

			try {
				PRC	.setText(Formatter.formatPriceFloat(PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getLastPrice(),false));
				// The change is last price minus reference close, e.g. last 10.5 and close 10.2
				// give 0.3 before formatPriceShort; without a positive last price it shows '----'.
				if(PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getLastPrice()>0.0F)
				{					
						
					Difference.setText(Formatter.formatPriceShort(PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getLastPrice()-PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getRefClose(),false));
					
				}
				
				else Difference.setText("----");
				// The colour follows the shown text: '----' is white, any text containing '-' is
				// green, and everything else, including a zero change, is red.
				if (Difference.getText().toString().equals("----")) {
					Difference.setTextColor(Color.WHITE);
				} else if (Difference.getText().toString().contains("-")) {
					Difference.setTextColor(Color.rgb(0, 128, 0));
				} else {
					Difference.setTextColor(Color.RED);
				}

				 // If TextView01 holds '0' or '----', it takes the last price just shown.
				 if(MBID.getText().toString().equals("0")||MBID.getText().toString().equals("----")){
					 MBID.setText(PRC.getText());
					 }			
			} catch (Exception e) {

			}
			
			TextView au = (TextView) owner.activity.findViewById(ViewIds.TextView01);
			try {
				// priceType 1 to 4 overwrite TextView01 on every update, and MBID above is the
				// same view; any other type keeps its text unless it is empty, '----' or '0'.
				if (owner.activity.priceType == 1)
					au.setText(Formatter.formatPriceFloat(
							(PortfolioManager.symbolCache.get(pq
									.getKey())).quoteHolder.getBidPrice(),false));
				else if (owner.activity.priceType == 2)
					au.setText(Formatter.formatPriceFloat(
							(PortfolioManager.symbolCache.get(pq
									.getKey())).quoteHolder.getAskPrice(),false));
				else if (owner.activity.priceType == 3)
					au.setText(Formatter.formatPriceFloat(
							(PortfolioManager.symbolCache.get(pq
									.getKey())).quoteHolder.getLastPrice(),false));
				else if (owner.activity.priceType == 4)
					au.setText(Formatter.formatPriceFloat(
							(PortfolioManager.symbolCache.get(pq
									.getKey())).quoteHolder.getRefClose(),false));

				else if (au.getText().length() == 0  || au.getText().toString().equals("----")  || au.getText().toString().equals("0")) {

					// The fallback order is last price, then reference close, then '0'; e.g. last
					// 0 and close 9.8 show 9.8.
					if (PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getLastPrice() > 0) {
						
						au.setText(Formatter.formatPriceFloat(
								(PortfolioManager.symbolCache
										.get(pq.getKey())).quoteHolder.getLastPrice(),false));
					} else if ((PortfolioManager.symbolCache
							.get(pq.getKey())).quoteHolder.getRefClose() > 0) {
						au.setText(Formatter
								.formatPriceFloat(
										(PortfolioManager.symbolCache
												.get(pq.getKey())).quoteHolder
												.getRefClose(),false));
					} else {
						au.setText("0");
					}

				}
				
			} catch (Exception e) {

			}

			// exchangeCheckPending stays set until checkExchange accepts the entry's exchange, so
			// the check repeats on later updates while Quadetec.adPending() holds.
			if (Quadetec.adPending() && owner.activity.exchangeCheckPending && pq != null) {

				if (owner.activity.checkExchange(pq.getExchange())) {
					owner.activity.exchangeCheckPending = false;
				}

			}
		} else if (Order.resumeCount == 4) {
			PortfolioEntry pq = PortfolioManager.symbolCache
					.get(owner.activity.stockCode); // the key (symbol is the bare code the order sends)
			try {

				final TextView LPRC = (TextView) owner.activity.findViewById(ViewIds.widget112);
				TextView ords = (TextView) owner.activity.findViewById(ViewIds.widget113);
				// While widget112 shows '----', the last price and change are left as they are;
				// ':HK' keys format the price with formatPriceShort.
				if(!LPRC.getText().toString().equals("----"))
				{
					if (pq.getKey().contains(":HK")) {
						ords.setText(Formatter.formatPriceShort(
								(PortfolioManager.symbolCache.get(pq
										.getKey())).quoteHolder.getLastPrice(),false));
					} else {						
						ords.setText(Formatter.formatPriceFloat(
								(PortfolioManager.symbolCache.get(pq
										.getKey())).quoteHolder.getLastPrice(),false));
					}
				}
				TextView Difference = (TextView) owner.activity.findViewById(ViewIds.TextView07);
				EditText oprs = (EditText) owner.activity.findViewById(ViewIds.EditText02);
				 if(!LPRC.getText().toString().equals("----")){
				if(PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getLastPrice()>0.0F)
				{					
						
					Difference.setText(Formatter.formatPriceShort(PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getLastPrice()-PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getRefClose(),false));
					
				}
				 }				
				 // Same colour rule as in branch 0, applied even when the change was not
				 // rewritten.
				 if(Difference.getText().toString().equals("----"))
					 {
					 Difference.setTextColor(Color.WHITE);
					 }
				 else if (Difference.getText().toString().contains("-")) {
						Difference.setTextColor(Color.rgb(0, 128, 0));
					} else {
						Difference.setTextColor(Color.RED);
					}
				 // EditText02 gets the price chosen by priceType, using the same mapping as
				 // TextView01 in branch 0.
				 if (owner.activity.priceType == 1)
					 oprs.setText(Formatter.formatPriceFloat(
								PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getBidPrice(),false));
					 else if (owner.activity.priceType == 2)
						 oprs.setText(Formatter.formatPriceFloat(
									PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getAskPrice(),false));
					 else if (owner.activity.priceType == 3)
						 oprs.setText(Formatter.formatPriceFloat(
									PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getLastPrice(),false));
					 else if (owner.activity.priceType == 4)
						 oprs.setText(Formatter.formatPriceFloat(
									PortfolioManager.symbolCache.get(pq.getKey()).quoteHolder.getRefClose(),false));



				
					 else {
						 try
							 {
							 // Other types only seed a blank EditText02 from the last-price view,
							 // and write '0' if that fails.
							 if (
									 oprs.getText().length() == 0 
								      ) {
					
									 oprs.setText(ords.getText());
								}
							 
						 }
						 catch(Exception ex)
						 {
							 oprs.setText("0");
						 }
					 }					 
					 // A zero or blank price while widget112 is live, or a '----' price at any
					 // time, is replaced by the last price; spaces are removed first, so ' 0 '
					 // counts as zero.
					 if ((!LPRC.getText().toString().equals("----") && 
							 (oprs.getText().toString().replace(" ", "").equals("0") || oprs.getText().length() == 0)) 
							 || oprs.getText().toString().equals("----")) {
							 oprs.setText(ords.getText());
							
					 }
					 
				 
				 oprs.setSelection(oprs.getText().length());
			} catch (Exception e) {

			}

		} else if (Order.resumeCount == 1) {

			TextView price = (TextView) owner.activity.findViewById(ViewIds.TextView05);
			// This branch reads the entry for PortfolioManager's current symbol rather than
			// activity.symbol, and does nothing if that entry is not cached.
			PortfolioEntry current = PortfolioManager.symbolCache
					.get(PortfolioManager.getCurrentSymbol());
			if (current != null) {
				String tmpPrice = Formatter
						.formatPriceTrimmed(current.quoteHolder.getLastPrice());

				EditText editPrice = (EditText) owner.activity.findViewById(ViewIds.EditTextPrice);
				// EditTextPrice is seeded only when TextView05 had no price yet and the trimmed
				// last price is non-empty and not '----'; TextView05 itself is always updated.
				if ((price.getText().length() == 0 || price.getText().equals(
						"----"))
						&& (tmpPrice.length() > 0 && !tmpPrice.equals("----"))) {
					editPrice.setText(tmpPrice);
				}
				price.setText(tmpPrice);
			}
		}


		OrderSubmitActivity.quoteUpdating = false;
	}
}
