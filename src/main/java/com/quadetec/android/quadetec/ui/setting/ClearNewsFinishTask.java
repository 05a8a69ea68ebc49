package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearNewsFinishTask.
 */
class ClearNewsFinishTask implements Runnable {
    
    /** The dismiss task. */
    final ClearNewsDismissTask dismissTask;

    /**
     * Instantiates the clear news finish task.
     *
     * @param clearNewsDismissTask the clear news dismiss task
     */
    ClearNewsFinishTask(ClearNewsDismissTask clearNewsDismissTask) {
        this.dismissTask = clearNewsDismissTask;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        new AlertDialogBuilder(
                dismissTask.thread.confirmListener.clickListener.setting)
                .setMessageCompat(dismissTask.thread.confirmListener.clickListener.setting
                        .getString(ResourceIds2.clear_data_news_finish))
                .setPositiveButton(ResourceIds2.ok_btn,
                        new ClearNewsFinishOkListener(this)).show();
    }
}
