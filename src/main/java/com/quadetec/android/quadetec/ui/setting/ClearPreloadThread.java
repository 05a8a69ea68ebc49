/*
 * Background thread that resets preloaded data. It cleans up the databases, clears stale caches,
 * and replaces modifyTime.dat with a freshly copied file, in that order. An exception skips the
 * remaining steps and is printed. The finally block always posts the dismiss step.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.preload.PreloadFileCopier;
import com.quadetec.android.quadetec.Quadetec;

class ClearPreloadThread extends Thread {
   final ClearPreloadConfirmListener owner;

   ClearPreloadThread(ClearPreloadConfirmListener owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void run() {
      try {
         DatabaseManager.cleanupDatabases();
         DataCache.clearStaleCaches();
         // The app-private file is deleted before copyModifyTimeFile runs, so any modifyTime.dat
         // present afterwards comes from that copy. Deleting a missing file just returns false.
         Quadetec.getAppContext().deleteFile("modifyTime.dat");
         PreloadFileCopier.copyModifyTimeFile();
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         owner.owner.fragment.runOnUiThread(new ClearPreloadDismissRunnable(
               this));
      }
   }
}
