/*
 * Reacts to data table status changes: only in chart mode 0, and only for the chart's index or
 * symbol entry, does it post the chart's updateRunnable through postOnUi.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;

class PeriodChangeListener implements StatusCallback
{
    final WarrntChartFragment chart;

    PeriodChangeListener(WarrntChartFragment chart)
    {
        this.chart = chart;
    }

    @Override
    public void onStatusChanged(PortfolioEntry entry,
            DataTable table) {
        // Compares with ==, so an equal but different entry object is ignored.
        if (chart.mode == 0 && (entry == chart.indexEntry
                || entry == chart.symbolEntry)) {
            chart.postOnUi(chart.updateRunnable);
        }
    }
}
