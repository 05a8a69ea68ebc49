/*
 * Dialog button handler that cancels the dialog it belongs to and does nothing else.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnClickListener {
    final Q98_k_WatchlistSettingActivity activity;

    ActivityCancelListener(Q98_k_WatchlistSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
