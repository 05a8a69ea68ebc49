/*
 * Click handler for the cancel button of the clear-preload prompt. Its click does nothing, so no
 * clearing is started.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class ClearPreloadCancelListener implements DialogInterface.OnClickListener {
   final ClearPreloadPreferenceListener owner;

   ClearPreloadCancelListener(ClearPreloadPreferenceListener owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
