package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.tick.StockRecord;

/**
 * The Class ClearRealtimeThread2.
 */
class ClearRealtimeThread2 extends Thread {
    
    /** The confirm listener. */
    final ClearRealtimeConfirmListener2 confirmListener;

    /**
     * Instantiates the clear realtime thread2.
     *
     * @param clearRealtimeConfirmListener2 the clear realtime confirm listener2
     */
    ClearRealtimeThread2(ClearRealtimeConfirmListener2 clearRealtimeConfirmListener2) {
        super();
        confirmListener = clearRealtimeConfirmListener2;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    public void run() {
        try {
            StockRecord.clearAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            confirmListener.clickListener.data.progressDialog.dismiss();
        }
    }
}
