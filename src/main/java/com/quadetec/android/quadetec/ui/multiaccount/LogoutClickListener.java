/*
 * Asks for confirmation before logging out of the setup screen. A click builds an alert dialog:
 * its cancel-labelled positive button goes to LogoutDismissListener and its ok-labelled negative
 * button goes to LogoutConfirmListener. Both get this listener so they can reach the activity.
 */
package com.quadetec.android.quadetec.ui.multiaccount;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class LogoutClickListener implements View.OnClickListener {
    final MultiAccountSetupActivity activity;

    LogoutClickListener(MultiAccountSetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialogBuilder(activity.activity).setMessageCompat(ResourceIds2.setupt_logout_check)
                .setPositiveButton(activity.getResources().getString(ResourceIds2.cancal_btn), new LogoutDismissListener(this))
                .setNegativeButton(activity.getResources().getString(ResourceIds2.ok_btn), new LogoutConfirmListener(this))
                .show();
    }
}
