/*
 * Click handler for the cancel button of the re-download prompt. Its click does nothing, so the
 * existing file is kept.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class OverwriteCancelListener implements DialogInterface.OnClickListener {
   final OverwriteConfirmListener owner;

   OverwriteCancelListener(OverwriteConfirmListener owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
