/*
 * A dialog button listener whose click does nothing; the stored activity reference is never read
 * inside this class.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
   final StockManageMainActivity owner;

   NoOpClickListener(StockManageMainActivity owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
   }
}
