package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

/**
 * The Class ClearNewsFinishOkListener.
 */
class ClearNewsFinishOkListener implements DialogInterface.OnClickListener {
    
    /** The finish task. */
    final ClearNewsFinishTask finishTask;

    /**
     * Instantiates the clear news finish ok listener.
     *
     * @param clearNewsFinishTask the clear news finish task
     */
    ClearNewsFinishOkListener(ClearNewsFinishTask clearNewsFinishTask) {
        this.finishTask = clearNewsFinishTask;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {

    }
}
