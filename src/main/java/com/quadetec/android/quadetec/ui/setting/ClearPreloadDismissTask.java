package com.quadetec.android.quadetec.ui.setting;

/**
 * The Class ClearPreloadDismissTask.
 */
class ClearPreloadDismissTask implements Runnable {
    
    /** The thread. */
    final ClearPreloadThread2 thread;

    /**
     * Instantiates the clear preload dismiss task.
     *
     * @param preloadThread2 the preload thread2
     */
    ClearPreloadDismissTask(ClearPreloadThread2 preloadThread2) {
        thread = preloadThread2;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        thread.confirmListener.clickListener.setting.progressDialog
                .dismiss();
        thread.confirmListener.clickListener.setting
                .runOnUiThread(new ClearPreloadFinishTask(this));
    }
}
