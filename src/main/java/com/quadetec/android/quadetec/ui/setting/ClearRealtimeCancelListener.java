/*
 * Click handler for the cancel button of the clear-realtime prompt. Its click does nothing, so no
 * clearing begins.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class ClearRealtimeCancelListener implements DialogInterface.OnClickListener {
   final ClearRealtimePreferenceListener owner;

   ClearRealtimeCancelListener(ClearRealtimePreferenceListener owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
