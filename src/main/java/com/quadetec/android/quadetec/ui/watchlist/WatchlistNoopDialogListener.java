/*
 * Dialog button handler for the percentage entry flow that does nothing when pressed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class WatchlistNoopDialogListener implements DialogInterface.OnClickListener {
    final WatchListStopLossClick owner;

    WatchlistNoopDialogListener(WatchListStopLossClick owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
