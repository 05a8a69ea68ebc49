package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.List;

import com.quadetec.android.quadetec.data.warrant.HistoryListener;

/**
 * History listener that copies loaded history into the chart and schedules a scroll.
 */
public class ListResultListener implements HistoryListener
{
    final WarrntChartFragment chart;

    /**
     * Constructs a new ListResultListener for the given chart.
     *
     * @param chart The chart to update
     */
    public ListResultListener(WarrntChartFragment chart)
    {
        this.chart = chart;
    }

    @Override
    public void onHistoryLoaded(List list) {
        // Results are dropped unless the chart is in mode 1.
        if (this.chart.mode == 1) {
            // The list is cleared and refilled rather than replaced, so holders of the list see
            // the new content.
            chart.historyList.clear();
            chart.historyList.addAll(list);
            // The scroll is posted to the UI thread because this callback may arrive off it.
            chart.postOnUi(chart.scrollRunnable);
        }
    }
}
