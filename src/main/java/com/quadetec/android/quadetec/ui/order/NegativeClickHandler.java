/*
 * Dialog button listener whose click does nothing itself; on an AlertDialog button the dialog
 * still closes on its own after the click.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class NegativeClickHandler implements DialogInterface.OnClickListener {

   final Q98ProFutureQueryActivity activity;

   NegativeClickHandler(Q98ProFutureQueryActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
