/*
 * Runs on the UI thread once news clearing ends, whether it succeeded or failed. It closes the
 * loading dialog kept on the fragment and then queues the finish message.
 */
package com.quadetec.android.quadetec.ui.setting;

class ClearNewsDismissRunnable implements Runnable {
   final ClearNewsThread owner;

   ClearNewsDismissRunnable(ClearNewsThread owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void run() {
      owner.owner.owner.fragment.loadingDialog.dismiss();
      owner.owner.owner.fragment.runOnUiThread(new ClearNewsFinishRunnable(this));
   }
}
