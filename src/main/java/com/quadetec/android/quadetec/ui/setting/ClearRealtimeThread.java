/*
 * Background thread that clears all stored realtime stock records. An exception is printed and
 * swallowed. The finally block always posts the dismiss step so the loading dialog closes.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.tick.StockRecord;

class ClearRealtimeThread extends Thread {
   final ClearRealtimeConfirmListener owner;

   ClearRealtimeThread(ClearRealtimeConfirmListener owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void run() {
      try {
         StockRecord.clearAll();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         owner.owner.fragment
         .runOnUiThread(new ClearRealtimeDismissRunnable(this));
      }
   }
}
