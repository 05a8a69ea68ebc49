/*
 * Cancels whichever dialog was clicked, which makes Android fire that dialog's cancel listener and
 * dismiss it; the button pressed makes no difference.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

/**
 * Dialog button listener that cancels the dialog.
 */
class CancelClickListener3 implements DialogInterface.OnClickListener
{
    final trendlinechart chart;

    CancelClickListener3(trendlinechart chart)
    {
        this.chart = chart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
