/*
 * Dialog button listener whose click cancels the dialog, which fires any cancel listener set on
 * the dialog and then dismisses it.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelClickHandler implements DialogInterface.OnClickListener {

   final Q98ProFutureQueryActivity activity;

   CancelClickHandler(Q98ProFutureQueryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(final DialogInterface dialog, final int which) {
      dialog.cancel();
   }
}
