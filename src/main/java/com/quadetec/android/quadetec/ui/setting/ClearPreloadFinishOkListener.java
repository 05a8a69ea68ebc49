package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

/**
 * The Class ClearPreloadFinishOkListener.
 */
class ClearPreloadFinishOkListener implements DialogInterface.OnClickListener {
    
    /** The finish task. */
    final ClearPreloadFinishTask finishTask;

    /**
     * Instantiates the clear preload finish ok listener.
     *
     * @param preloadFinishTask the preload finish task
     */
    ClearPreloadFinishOkListener(ClearPreloadFinishTask preloadFinishTask) {
        finishTask = preloadFinishTask;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {

    }
}
