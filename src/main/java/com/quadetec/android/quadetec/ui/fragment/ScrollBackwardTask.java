/*
 * Performs one backward date-scale step on the tab fragment's technical chart and reposts itself
 * on the handler with a shrinking delay, so a held button repeats faster. It stops once the chart
 * fragment is null.
 */
package com.quadetec.android.quadetec.ui.fragment;

import com.quadetec.android.quadetec.ui.technicalanalysis.MainContentChart;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;

class ScrollBackwardTask
    implements Runnable
{
    final TabFragment tabFragment;

    ScrollBackwardTask(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public void run()
    {
        if(tabFragment.taChartFragment != null)
        {
            TechnicalChartFragment.useSavedBarCount = false;
            TechnicalChartFragment.updateLeftVisibleIndex();
            // pinching stays true only for the applyDateScale call, which gets its bar size from
            // the static computeBarSize with false for this direction.
            TechnicalChartFragment.pinching = true;
            ((TechnicalChartFragment)tabFragment.taChartFragment).applyDateScale(TabFragment.computeBarSize(false, MainContentChart.getScrollViewWidth()), false);
            TechnicalChartFragment.pinching = false;
            // The delay is halved before posting, with a 5 ms floor: from 2000 the waits are 1000,
            // 500, 250, 125, 62, 31, 15, 7, then 5.
            tabFragment.longPressDelay = tabFragment.longPressDelay / 2;
            if(tabFragment.longPressDelay < 5)
                tabFragment.longPressDelay = 5;
            tabFragment.handler.postDelayed(tabFragment.scrollBackwardTask, tabFragment.longPressDelay);
        }
    }
}
