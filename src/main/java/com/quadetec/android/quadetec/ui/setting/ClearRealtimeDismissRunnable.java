/*
 * Runs on the UI thread after realtime records are cleared, or after clearing failed. It dismisses
 * the stored loading dialog, then queues the finish message.
 */
package com.quadetec.android.quadetec.ui.setting;

class ClearRealtimeDismissRunnable implements Runnable {
   final ClearRealtimeThread owner;

   ClearRealtimeDismissRunnable(ClearRealtimeThread owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void run() {
      owner.owner.owner.fragment.loadingDialog.dismiss();
      owner.owner.owner.fragment
      .runOnUiThread(new ClearRealtimeFinishRunnable(this));
   }
}
