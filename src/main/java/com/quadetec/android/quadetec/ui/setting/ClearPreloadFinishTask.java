package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearPreloadFinishTask.
 */
class ClearPreloadFinishTask implements Runnable {
    
    /** The dismiss task. */
    final ClearPreloadDismissTask dismissTask;

    /**
     * Instantiates the clear preload finish task.
     *
     * @param preloadDismissTask the preload dismiss task
     */
    ClearPreloadFinishTask(ClearPreloadDismissTask preloadDismissTask) {
        dismissTask = preloadDismissTask;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        new AlertDialogBuilder(
                dismissTask.thread.confirmListener.clickListener.setting)
                .setMessageCompat(dismissTask.thread.confirmListener.clickListener.setting
                        .getString(ResourceIds2.clear_data_preload_finish))
                .setPositiveButton(ResourceIds2.ok_btn,
                        new ClearPreloadFinishOkListener(this)).show();
    }
}
