/*
 * Runs on the UI thread after the preload cleanup ends, even if it failed. It closes the stored
 * loading dialog and then queues the finish message.
 */
package com.quadetec.android.quadetec.ui.setting;

class ClearPreloadDismissRunnable implements Runnable {
   final ClearPreloadThread owner;

   ClearPreloadDismissRunnable(ClearPreloadThread owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void run() {
      owner.owner.owner.fragment.loadingDialog.dismiss();
      owner.owner.owner.fragment
      .runOnUiThread(new ClearPreloadFinishRunnable(this));
   }
}
