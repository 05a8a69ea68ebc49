/*
 * Click handler that shows the logged-in user id in a dialog on the connection screen, or the
 * unrestricted string when the id is empty. The text is stored in activity.pendingValue before the
 * dialog is built, and the OK button only closes it.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class UnrestrictedInfoClickListener implements View.OnClickListener {

    final SettingConnection activity;

    UnrestrictedInfoClickListener(SettingConnection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Client.getUserId().length() == 0) {
            activity.pendingValue = activity.getString(ResourceIds2.unrestricted);
        } else {
            activity.pendingValue = Client.getUserId();
        }
        new AlertDialogBuilder(activity.activity).setMessageCompat(activity.pendingValue)
                .setPositiveButton(
                ResourceIds2.ok_btn, new DismissClickListener(this)).show();
    }
}
