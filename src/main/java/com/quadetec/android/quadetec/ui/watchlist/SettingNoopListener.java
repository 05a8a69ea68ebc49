/*
 * Dialog button handler that does nothing when pressed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class SettingNoopListener implements DialogInterface.OnClickListener {
    final Q98_k_WatchlistSettingActivity activity;

    SettingNoopListener(Q98_k_WatchlistSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
