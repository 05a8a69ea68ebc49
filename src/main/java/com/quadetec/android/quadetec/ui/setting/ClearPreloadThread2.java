/*
 * Resets preloaded data on a background thread: clears the databases and stale caches, deletes the
 * stored modifyTime.dat, copies a fresh one, then posts ClearPreloadDismissTask to the UI thread.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.preload.PreloadFileCopier;

/**
 * The Class ClearPreloadThread2.
 */
class ClearPreloadThread2 extends Thread {
    
    /** The confirm listener. */
    final ClearPreloadConfirmListener2 confirmListener;

    /**
     * Instantiates the clear preload thread2.
     *
     * @param preloadConfirmListener2 the preload confirm listener2
     */
    ClearPreloadThread2(ClearPreloadConfirmListener2 preloadConfirmListener2) {
        confirmListener = preloadConfirmListener2;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        try {
            DatabaseManager.cleanupDatabases();
            DataCache.clearStaleCaches();
            // The old file is deleted before copyModifyTimeFile runs; an exception in any step
            // skips the steps after it and is only printed.
            Quadetec.getAppContext().deleteFile("modifyTime.dat");
            PreloadFileCopier.copyModifyTimeFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs in finally so the loading dialog is closed and the finish message shown even
            // when a step fails.
            confirmListener.clickListener.setting
                    .runOnUiThread(new ClearPreloadDismissTask(this));
        }
    }
}
