/*
 * Background thread that clears the whole news cache. Any exception is printed and swallowed. The
 * finally block always posts the dismiss step, so the loading dialog closes even after a failure.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.news.NewsCache2;

class ClearNewsThread extends Thread {
   final ClearNewsConfirmListener owner;

   ClearNewsThread(ClearNewsConfirmListener owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void run() {
      try {
         NewsCache2.clearAll();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         owner.owner.fragment.runOnUiThread(new ClearNewsDismissRunnable(this));
      }
   }
}
