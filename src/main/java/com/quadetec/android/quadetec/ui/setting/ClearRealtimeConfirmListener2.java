/*
 * On confirmation, shows a loading dialog on the SettingClearData screen and starts
 * ClearRealtimeThread2, which clears the stock records and dismisses that dialog in its finally
 * block.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearRealtimeConfirmListener2.
 */
class ClearRealtimeConfirmListener2 implements DialogInterface.OnClickListener {
    
    /** The click listener. */
    final ClearRealtimeClickListener clickListener;

    /**
     * Instantiates the clear realtime confirm listener2.
     *
     * @param clearRealtimeClickListener the clear realtime click listener
     */
    ClearRealtimeConfirmListener2(ClearRealtimeClickListener clearRealtimeClickListener) {
        super();
        clickListener = clearRealtimeClickListener;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {
        // The title becomes the clear_data_realtime text followed by three dots; the message is
        // clear_data_msg.
        String s = new StringBuilder(String.valueOf(clickListener.data
                .getString(ResourceIds2.clear_data_realtime)))
                .append("...").toString();
        String s1 = clickListener.data.getString(ResourceIds2.clear_data_msg);
        // Saved in the screen's progressDialog field before the thread starts, because the thread
        // dismisses it through that field.
        clickListener.data.progressDialog = LoadingDialog
                .showWithMessage(clickListener.data, s, s1);
        (new ClearRealtimeThread2(this)).start();
    }
}
