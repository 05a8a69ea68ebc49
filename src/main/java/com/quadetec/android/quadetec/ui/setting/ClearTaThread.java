package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.cache.DataCache;

/**
 * The Class ClearTaThread.
 */
class ClearTaThread extends Thread {
    
    /** The confirm listener. */
    final ClearTaConfirmListener confirmListener;

    /**
     * Instantiates the clear ta thread.
     *
     * @param clearTaConfirmListener the clear ta confirm listener
     */
    ClearTaThread(ClearTaConfirmListener clearTaConfirmListener) {
        super();
        confirmListener = clearTaConfirmListener;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    public void run() {
        try {
            DataCache.clearStaleCaches();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            confirmListener.clickListener.data.progressDialog.dismiss();
        }
    }
}
