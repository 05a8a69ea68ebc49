/*
 * Opens a confirm dialog on the SettingClearData screen before realtime data is cleared, titled
 * with clear_data_realtime plus a question mark; OK goes to ClearRealtimeConfirmListener2, which
 * starts the clearing, and Cancel to a listener that does nothing.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

/**
 * The Class ClearRealtimeClickListener.
 */
class ClearRealtimeClickListener implements View.OnClickListener {
    
    /** The data. */
    final SettingClearData data;

    /**
     * Instantiates the clear realtime click listener.
     *
     * @param SettingClearData_ the SettingClearData_
     */
    ClearRealtimeClickListener(SettingClearData SettingClearData_) {
        super();
        // The confirm listener and thread read the screen's strings and progressDialog field
        // through this reference.
        data = SettingClearData_;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        (new AlertDialog.Builder(data))
                .setTitle(
                        data.getString(ResourceIds2.clear_data_realtime) + "?")
                .setPositiveButton(ResourceIds2.ok_btn,
                        new ClearRealtimeConfirmListener2(this))
                .setNegativeButton(ResourceIds2.cancal_btn,
                        new ClearRealtimeCancelListener2(this)).show();
    }
}
