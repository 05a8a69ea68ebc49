package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

/**
 * Dialog button listener that turns on erase mode on the trend chart,
 * turns off drawing on the main chart and refreshes the trend chart.
 */
class ResetClickListener implements DialogInterface.OnClickListener
{
    final trendlinechart chart;

    ResetClickListener(trendlinechart chart)
    {
        this.chart = chart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These static flags affect all chart instances, not only this one.
        trendlinechart.eraseMode = true;
        MainContentChart.drawingEnabled = false;
        // Redrawn after both flags change so the new mode shows at once.
        this.chart.invalidateView();
    }
}
