/*
 * Closes the loading dialog and shows eq_paser's result message for the given index. Its OK button
 * may open the full result list through RetryClickListener.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

/**
 * Show dialog box with results in it.
 */
class ResultDialogRunnable implements Runnable {
    private final int index, mode;
    private final boolean isError;
    private final List results;
    final CandlestickView owner;

    /**
     * The parameter order differs from RetryClickListener's constructor, which takes the group
     * before the flag instead of after it.
     */
    ResultDialogRunnable(CandlestickView owner, int gpsIndex, boolean isTypeMode, int typeGroup, List list) {
        this.owner = owner;
        this.index = gpsIndex;
        this.isError = isTypeMode;
        this.mode = typeGroup;
        this.results = list;
    }

    @Override
    public void run() {
        owner.loadingDialog.cancel();

        String msg = eq_paser.getResultMessage(owner.context, index, true);
        // The title is chosen by the type-mode flag stored as isError, the same choice
        // TrackClickListener makes.
        String title = isError ? owner.context.getResources().getString(ResourceIds2.q98_menu3_7)
                : owner.context.getResources().getString(ResourceIds2.Kline_myprofile);

        new AlertDialogBuilder(owner.context).setTitleCompat(title).setMessageCompat(msg)
                .setPositiveButton(ResourceIds2.eq_alertok, new RetryClickListener(this, index, mode, isError, results))
                .show();
    }
}
