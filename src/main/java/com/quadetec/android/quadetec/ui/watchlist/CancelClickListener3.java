/*
 * Dialog button handler that only cancels its own dialog. The stored activity reference is not
 * used by the click.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class CancelClickListener3 implements DialogInterface.OnClickListener {

    final Q98_ActionPlanSettingActivity activity;

    CancelClickListener3(Q98_ActionPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
