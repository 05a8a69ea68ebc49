/*
 * Acts only when the static TabFragment.mainTab is 0: it prepares the chart fragment's guide, then
 * asks the host activity to show the guide for the RtChartFragment target.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.GuideTarget;

// Runnable that shows the chart guide while the first main tab is active
class ChartTabSwitchTask implements Runnable {

    final RealtimeChartFragment chartFragment;

    ChartTabSwitchTask(RealtimeChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void run() {
        if (TabFragment.mainTab == 0) {
            // setupGuide runs before showGuide; the static hostActivity must be an
            // ActionMenuActivity or the cast throws.
            chartFragment.setupGuide();
            ((ActionMenuActivity) RealtimeChartFragment.hostActivity)
                    .showGuide(GuideTarget.RtChartFragment.ordinal());
        }
    }
}
