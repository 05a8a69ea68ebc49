/*
 * Refreshes the submit screen from the cached quote of its current contract. It shows the
 * formatted last price, copies it into an empty price field and reloads the info message for that
 * symbol.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.Formatter;

class QuoteUpdateRunnable2 implements Runnable {

   final QuoteUpdateListener4 callback;

   QuoteUpdateRunnable2(QuoteUpdateListener4 callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      PortfolioEntry quote = PortfolioManager.symbolCache
         .get(this.callback.activity.contractId);
      // A contract missing from symbolCache leaves the screen unchanged.
      if(quote != null) {
         String currentPrice = Formatter.formatPriceDouble((double) quote.quoteHolder.getLastPrice(), false);
         this.callback.activity.nowPriceView.setText(currentPrice);
         // Only an empty or "----" price field is filled, so a price the user typed is kept.
         if(this.callback.activity.priceEdit.getText().toString().equals("")
            || this.callback.activity.priceEdit.getText().toString().equals("----")) {
            this.callback.activity.priceEdit.setText(currentPrice);
         }

         // A "----" price clears the field, undoing the copy above, so an empty field stays empty
         // instead of showing "----".
         if(this.callback.activity.nowPriceView.getText().toString().equals("----")) {
            this.callback.activity.priceEdit.setText("");
         }

         this.callback.activity.infoMsg.loadSymbol(this.callback.activity.contractId);
      }

   }
}
