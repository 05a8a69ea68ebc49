/*
 * Handler for the OK button of the news-cleared message. Its click performs no action of its own.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class ClearNewsFinishListener implements DialogInterface.OnClickListener {
   final ClearNewsFinishRunnable owner;

   ClearNewsFinishListener(ClearNewsFinishRunnable owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
