/*
 * Click handler that asks the owning OptionQuoteView's quoteData to refresh; the clicked view
 * itself is ignored.
 */
package com.quadetec.android.quadetec.ui.option;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
   final OptionQuoteView owner;

   RefreshClickListener(OptionQuoteView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.quoteData.refresh();
   }
}
