package com.quadetec.android.quadetec.ui.technicalanalysis;

/**
 * Runnable that redraws the charts and then cancels the progress dialog.
 */
class StopTimerTask implements Runnable
{
    final WarrntChartFragment chart;

    StopTimerTask(WarrntChartFragment chart)
    {
        this.chart = chart;
    }

    @Override
    public void run() {
        // The redraw happens before the dialog is cancelled, so the dialog covers the redraw.
        chart.redrawCharts();
        chart.progressDialog.cancel();
    }
}
