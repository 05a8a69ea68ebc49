/*
 * Asks for confirmation on the SettingClearData screen before news data is cleared; the dialog
 * title is the clear_data_news text followed by a question mark, OK goes to
 * ClearNewsButtonConfirmListener and Cancel does nothing.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.resources.ResourceIds2;

class ClearNewsButtonClickListener implements View.OnClickListener {
    final SettingClearData data;

    ClearNewsButtonClickListener(SettingClearData data) {
        super();
        this.data = data;
    }

    @Override
    public void onClick( View v ) {
        (new AlertDialog.Builder(data))
                .setTitle(data.getString(ResourceIds2.clear_data_news) + "?")
                .setPositiveButton(ResourceIds2.ok_btn, new ClearNewsButtonConfirmListener(this))
                .setNegativeButton(ResourceIds2.cancal_btn, new ClearNewsButtonCancelListener(this))
                .show();
    }
}
