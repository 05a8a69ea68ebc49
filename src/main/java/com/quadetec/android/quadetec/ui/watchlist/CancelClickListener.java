/*
 * Button handler for the stop-loss dialog built by StopLossClickListener; onClick does nothing, so
 * pressing it only closes the dialog and stores no value.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

/**
 * The cancel listener for stoploss/target price setting.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final StopLossClickListener listener;

    CancelClickListener(StopLossClickListener stoplossclicklistener)
    {
        super();
        listener = stoplossclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
