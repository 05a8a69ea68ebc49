/*
 * Dialog button handler that only cancels its dialog. Cancelling also runs any cancel listener
 * attached to that dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class DismissClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final CandlestickScreenerActivity activity;

    DismissClickListener(CandlestickScreenerActivity candlestickactivity)
    {
        super();
        activity = candlestickactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

}
