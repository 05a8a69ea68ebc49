/*
 * Dialog button handler that does nothing when pressed. The click only lets the dialog take its
 * default behaviour.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class ActivityNoopDialogListener implements DialogInterface.OnClickListener {
    final Q98_k_WatchlistSettingActivity activity;

    ActivityNoopDialogListener(Q98_k_WatchlistSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
