/*
 * Click listener on the SettingClearData screen that asks before DataCache stale caches are
 * cleared; the dialog title is the clear_data_ta text with a question mark appended, OK leads to
 * ClearTaConfirmListener, which starts ClearTaThread, and Cancel to a listener with an empty
 * click.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearTaClickListener.
 */
class ClearTaClickListener implements View.OnClickListener {
    
    /** The data. */
    final SettingClearData data;

    /**
     * Instantiates the clear ta click listener.
     *
     * @param SettingClearData_ the SettingClearData_
     */
    ClearTaClickListener(SettingClearData SettingClearData_) {
        super();
        // The confirm listener reaches the screen through this field to build its loading dialog
        // and store it.
        data = SettingClearData_;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        (new AlertDialog.Builder(data))
                .setTitle(
                        (new StringBuilder(String.valueOf(data
                                .getString(ResourceIds2.clear_data_ta))))
                                .append("?").toString())
                .setPositiveButton(ResourceIds2.ok_btn,
                        new ClearTaConfirmListener(this))
                .setNegativeButton(ResourceIds2.cancal_btn,
                        new ClearTaCancelListener(this)).show();
    }
}
