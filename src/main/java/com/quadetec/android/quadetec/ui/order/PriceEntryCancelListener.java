package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

/**
 * Cancel button of a stock order dialog; it only closes the dialog.
 */
class PriceEntryCancelListener implements DialogInterface.OnClickListener {
    final Q98StockSubmitActivity activity;

    PriceEntryCancelListener(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
