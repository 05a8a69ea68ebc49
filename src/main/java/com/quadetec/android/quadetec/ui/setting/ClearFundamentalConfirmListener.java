/*
 * Runs when the fundamental-clear dialog is confirmed: it shows a loading dialog on the owning
 * screen and starts ClearFundamentalThread, which clears the databases and dismisses that dialog.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearFundamentalConfirmListener.
 */
class ClearFundamentalConfirmListener implements DialogInterface.OnClickListener {
    
    /** The click listener. */
    final ClearFundamentalClickListener clickListener;

    /**
     * Instantiates the clear fundamental confirm listener.
     *
     * @param clearFundamentalClickListener the clear fundamental click listener
     */
    ClearFundamentalConfirmListener(ClearFundamentalClickListener clearFundamentalClickListener) {
        super();
        clickListener = clearFundamentalClickListener;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {
        // The title is the clear_data_fundamental text with three dots appended; the message is
        // clear_data_msg.
        String s = new StringBuilder(String.valueOf(clickListener.data
                .getString(ResourceIds2.clear_data_fundamental)))
                .append("...").toString();
        String s1 = clickListener.data.getString(ResourceIds2.clear_data_msg);
        // The dialog is stored on the screen before the thread starts, since the thread dismisses
        // it through clickListener.data.progressDialog when it ends.
        clickListener.data.progressDialog = LoadingDialog
                .showWithMessage(clickListener.data, s, s1);
        (new ClearFundamentalThread(this)).start();
    }
}
