package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

/**
 * The Class ClearFundamentalThread.
 */
class ClearFundamentalThread extends Thread {
    
    /** The confirm listener. */
    final ClearFundamentalConfirmListener confirmListener;

    /**
     * Instantiates the clear fundamental thread.
     *
     * @param clearFundamentalConfirmListener the clear fundamental confirm listener
     */
    ClearFundamentalThread(ClearFundamentalConfirmListener clearFundamentalConfirmListener) {
        super();
        confirmListener = clearFundamentalConfirmListener;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        try {
            DatabaseManager.cleanupDatabases();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            confirmListener.clickListener.data.progressDialog.dismiss();
        }
    }
}
