package com.quadetec.android.quadetec.ui.setting;

/**
 * The Class ClearNewsDismissTask.
 */
class ClearNewsDismissTask implements Runnable {
    
    /** The thread. */
    final ClearNewsThread2 thread;

    /**
     * Instantiates the clear news dismiss task.
     *
     * @param clearNewsThread2 the clear news thread2
     */
    ClearNewsDismissTask(ClearNewsThread2 clearNewsThread2) {
        this.thread = clearNewsThread2;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        thread.confirmListener.clickListener.setting.progressDialog
                .dismiss();
        thread.confirmListener.clickListener.setting
                .runOnUiThread(new ClearNewsFinishTask(this));
    }
}
