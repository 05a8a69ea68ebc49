/*
 * Handles OK in the news-clear dialog of the preferences screen: it logs out a logged-in client,
 * shows a loading dialog and starts ClearNewsThread2, whose completion path dismisses that dialog
 * and shows a finish message.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearNewsConfirmListener2.
 */
class ClearNewsConfirmListener2 implements DialogInterface.OnClickListener {
    
    /** The click listener. */
    final ClearNewsPreferenceClickListener clickListener;

    /**
     * Instantiates the clear news confirm listener2.
     *
     * @param clearNewsPreferenceClickListener the clear news preference click listener
     */
    ClearNewsConfirmListener2(ClearNewsPreferenceClickListener clearNewsPreferenceClickListener) {
        clickListener = clearNewsPreferenceClickListener;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int id) {
        // Logging out happens first, on the UI thread, before any clearing starts; when no one is
        // logged in this step is skipped.
        if (Client.isLoggedIn()) {
            Client.logout();
        }

        String clearDataNews = clickListener.setting
                .getString(ResourceIds2.clear_data_news) + "...";
        String clearDataMsg = clickListener.setting
                .getString(ResourceIds2.clear_data_msg);
        // Stored on the settings screen so ClearNewsDismissTask can dismiss it once the clearing
        // thread ends, even after a failure.
        clickListener.setting.progressDialog = LoadingDialog
                .showWithMessage(clickListener.setting, clearDataNews,
                        clearDataMsg);
        new ClearNewsThread2(this).start();
    }
}
