/*
 * Handler for the OK button of the preload-cleared message. Its click performs no action of its
 * own.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class ClearPreloadFinishListener implements DialogInterface.OnClickListener {
   final ClearPreloadFinishRunnable owner;

   ClearPreloadFinishListener(ClearPreloadFinishRunnable owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
