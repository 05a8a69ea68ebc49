/*
 * Handler for the OK button of the realtime-cleared message. Its click performs no action of its
 * own.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class ClearRealtimeFinishListener implements DialogInterface.OnClickListener {
   final ClearRealtimeFinishRunnable owner;

   ClearRealtimeFinishListener(ClearRealtimeFinishRunnable owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
