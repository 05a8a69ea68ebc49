/*
 * Opens a confirm dialog on the SettingClearData screen before its fundamental data is cleared; OK
 * hands off to ClearFundamentalConfirmListener, which starts the clearing, and Cancel closes the
 * dialog with no other effect.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearFundamentalClickListener.
 */
class ClearFundamentalClickListener implements View.OnClickListener {
    
    /** The data. */
    final SettingClearData data;

    /**
     * Instantiates the clear fundamental click listener.
     *
     * @param SettingClearData_ the SettingClearData_
     */
    ClearFundamentalClickListener(SettingClearData SettingClearData_) {
        super();
        // Kept so the confirm listener and its thread can reach the screen's strings and its
        // progressDialog field through this listener.
        data = SettingClearData_;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        (new AlertDialog.Builder(data))
                .setTitle(
                        data.getString(ResourceIds2.clear_data_fundamental)
                                + "?")
                .setPositiveButton(ResourceIds2.ok_btn,
                        new ClearFundamentalConfirmListener(this))
                .setNegativeButton(ResourceIds2.cancal_btn,
                        new ClearFundamentalCancelListener(this)).show();
    }
}
