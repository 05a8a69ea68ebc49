/*
 * Dialog button handler on Q98_ActionPlanSettingActivity that only cancels the dialog. Neither the
 * pressed button nor the stored activity is used.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final Q98_ActionPlanSettingActivity activity;

    DismissClickListener(Q98_ActionPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
