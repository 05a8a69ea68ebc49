/*
 * Dialog button handler for Q98_ActionPlan_T that cancels the clicked dialog and does nothing
 * else. The activity field is not read.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

    final Q98_ActionPlan_T activity;

    CloseDialogListener(Q98_ActionPlan_T activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
