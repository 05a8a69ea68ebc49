/*
 * Dialog button handler that cancels its dialog when pressed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class SettingCancelListener implements DialogInterface.OnClickListener {
    final Q98_k_WatchlistSettingActivity activity;

    SettingCancelListener(Q98_k_WatchlistSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
