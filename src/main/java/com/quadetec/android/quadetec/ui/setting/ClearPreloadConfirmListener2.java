/*
 * Handles OK in the preload-clear dialog: it logs out a logged-in client, shows a loading dialog
 * titled with clear_data_preload plus three dots, and starts ClearPreloadThread2, which resets the
 * preloaded data and hands the dismissal and finish message back to the UI thread.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearPreloadConfirmListener2.
 */
class ClearPreloadConfirmListener2 implements DialogInterface.OnClickListener {
    
    /** The click listener. */
    final ClearPreloadPreferenceClickListener clickListener;

    /**
     * Instantiates the clear preload confirm listener2.
     *
     * @param preloadPreferenceClickListener the preload preference click listener
     */
    ClearPreloadConfirmListener2(ClearPreloadPreferenceClickListener preloadPreferenceClickListener) {
        clickListener = preloadPreferenceClickListener;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {
        // Logout is done before the reset thread starts, and only when a client is logged in.
        if (Client.isLoggedIn()) {
            Client.logout();
        }

        String clearDataPreload = clickListener
                .setting.getString(ResourceIds2.clear_data_preload)
                + "...";
        String clearDataMsg = clickListener
                .setting.getString(ResourceIds2.clear_data_msg);
        // Kept on the settings screen because ClearPreloadDismissTask dismisses it through this
        // field.
        clickListener.setting.progressDialog = LoadingDialog
                .showWithMessage(clickListener.setting, clearDataPreload,
                        clearDataMsg);
        new ClearPreloadThread2(this).start();
    }
}
