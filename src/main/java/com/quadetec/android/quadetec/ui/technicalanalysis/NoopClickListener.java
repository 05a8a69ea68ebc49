/*
 * Used where a dialog button needs a listener but should add nothing to the dialog's own default
 * handling.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing.
 */
class NoopClickListener implements DialogInterface.OnClickListener
{
    final trendlinechart chart;

    NoopClickListener(trendlinechart chart)
    {
        this.chart = chart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
