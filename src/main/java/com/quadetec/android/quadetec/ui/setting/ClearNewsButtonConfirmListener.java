/*
 * On confirmation, shows a loading dialog titled with the clear_data_news text plus three dots and
 * the clear_data_msg message, then starts ClearNewsButtonThread.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class ClearNewsButtonConfirmListener implements DialogInterface.OnClickListener {
    final ClearNewsButtonClickListener clickListener;

    ClearNewsButtonConfirmListener(ClearNewsButtonClickListener clearNewsButtonClickListener) {
        super();
        this.clickListener = clearNewsButtonClickListener;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        String przTitle = clickListener.data.getString(ResourceIds2.clear_data_news) + "...";
        String przText = clickListener.data.getString(ResourceIds2.clear_data_msg);
        // Assigned before the thread starts because ClearNewsButtonThread dismisses the dialog
        // through this same field once the news cache is cleared.
        clickListener.data.progressDialog = LoadingDialog.showWithMessage(clickListener.data, przTitle, przText);
        (new ClearNewsButtonThread(this)).start();
    }
}
