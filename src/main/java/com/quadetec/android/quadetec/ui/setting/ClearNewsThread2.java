package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.news.NewsCache2;

/**
 * The Class ClearNewsThread2.
 */
class ClearNewsThread2 extends Thread {
    
    /** The confirm listener. */
    final ClearNewsConfirmListener2 confirmListener;

    /**
     * Instantiates the clear news thread2.
     *
     * @param clearNewsConfirmListener2 the clear news confirm listener2
     */
    ClearNewsThread2(ClearNewsConfirmListener2 clearNewsConfirmListener2) {
        confirmListener = clearNewsConfirmListener2;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        try {
            NewsCache2.clearAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            confirmListener.clickListener.setting.runOnUiThread(new ClearNewsDismissTask(this));
        }
    }
}
