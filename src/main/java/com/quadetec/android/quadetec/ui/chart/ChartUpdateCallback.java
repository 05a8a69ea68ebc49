package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import com.quadetec.android.quadetec.data.news.NewsRefreshListener;

// Runs the UI updater on the UI thread while the fragment is attached
class ChartUpdateCallback implements NewsRefreshListener {

    final RealtimeChartFragment chartFragment;

    ChartUpdateCallback(RealtimeChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onRefresh() {
        // getActivity() returns null once the fragment is detached. A refresh arriving after that
        // is dropped.
        Activity activity = chartFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(chartFragment.uiUpdater);
        }
    }
}
