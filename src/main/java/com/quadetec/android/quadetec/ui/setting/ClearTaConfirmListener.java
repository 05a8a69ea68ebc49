/*
 * On confirmation, shows a loading dialog and starts ClearTaThread, which clears the stale data
 * caches and then dismisses that dialog.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearTaConfirmListener.
 */
class ClearTaConfirmListener implements DialogInterface.OnClickListener {
    
    /** The click listener. */
    final ClearTaClickListener clickListener;

    /**
     * Instantiates the clear ta confirm listener.
     *
     * @param clearTaClickListener the clear ta click listener
     */
    ClearTaConfirmListener(ClearTaClickListener clearTaClickListener) {
        super();
        clickListener = clearTaClickListener;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {
        // The title is the clear_data_ta text plus three dots, built with a StringBuilder; the
        // message is clear_data_msg.
        String s = (new StringBuilder(String.valueOf(clickListener.data
                .getString(ResourceIds2.clear_data_ta)))).append("...")
                .toString();
        String s1 = clickListener.data.getString(ResourceIds2.clear_data_msg);
        // Stored before the thread starts so ClearTaThread can dismiss it through
        // clickListener.data.progressDialog when clearing ends or fails.
        clickListener.data.progressDialog = LoadingDialog
                .showWithMessage(clickListener.data, s, s1);
        (new ClearTaThread(this)).start();
    }
}
