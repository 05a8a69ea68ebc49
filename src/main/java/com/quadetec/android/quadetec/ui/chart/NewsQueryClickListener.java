/*
 * On click, logs, then posts the fragment's uiUpdater to the UI thread only when the current
 * commodity's type is not Warrant and Quadetec.isNewsHome() is true.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.ProductType;

// Runs the UI updater on click for non-warrant products when news is enabled
class NewsQueryClickListener implements ViewClickListener {

    final RealtimeChartFragment chartFragment;

    NewsQueryClickListener(RealtimeChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onViewClicked(View clickedView) {
        Log.d("test", "NewsQuery");
        // Requires currentCommodity to be set and the fragment to be attached to an activity when
        // the click arrives.
        if (chartFragment.currentCommodity.getType() != ProductType.Warrant
                && Quadetec.isNewsHome()) {
            chartFragment.getActivity().runOnUiThread(chartFragment.uiUpdater);
        }
    }
}
