/*
 * Shows the message that news data has been cleared, with a single OK button. It reaches the
 * settings fragment through four owner links: dismiss runnable, thread, confirm listener and
 * preference listener.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class ClearNewsFinishRunnable implements Runnable {
   final ClearNewsDismissRunnable owner;

   ClearNewsFinishRunnable(ClearNewsDismissRunnable owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void run() {
      new AlertDialogBuilder(owner.owner.owner.owner.fragment)
      .setMessage(
            owner.owner.owner.owner.fragment
            .getString(ResourceIds2.clear_data_news_finish))
            .setPositiveButton(ResourceIds2.ok_btn,
                  new ClearNewsFinishListener(this)).show();
   }
}
