/*
 * Click handler for the cancel button of the clear-news prompt. Its click does nothing, so no
 * clearing starts.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class ClearNewsCancelListener implements DialogInterface.OnClickListener {
   final ClearNewsPreferenceListener owner;

   ClearNewsCancelListener(ClearNewsPreferenceListener owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
