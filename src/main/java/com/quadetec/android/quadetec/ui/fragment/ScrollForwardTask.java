/*
 * Performs one forward date-scale step on the tab fragment's technical chart and reposts itself on
 * the handler with a shrinking delay, so a held button repeats faster. It stops once the chart
 * fragment is null.
 */
package com.quadetec.android.quadetec.ui.fragment;

import com.quadetec.android.quadetec.ui.technicalanalysis.MainContentChart;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;

class ScrollForwardTask
    implements Runnable
{
    final TabFragment tabFragment;

    ScrollForwardTask(TabFragment tabfragment)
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
            // the static computeBarSize with true for this direction.
            TechnicalChartFragment.pinching = true;
            ((TechnicalChartFragment)tabFragment.taChartFragment).applyDateScale(TabFragment.computeBarSize(true, MainContentChart.getScrollViewWidth()), false);
            TechnicalChartFragment.pinching = false;
            // The post uses the current delay and halving comes after: from 2000 the waits are
            // 2000, 1000, 500, 250, 125, 62, 31, 15, 7, then 5.
            tabFragment.handler.postDelayed(tabFragment.scrollForwardTask, tabFragment.longPressDelay);
            tabFragment.longPressDelay = tabFragment.longPressDelay / 2;
            if(tabFragment.longPressDelay < 5)
                tabFragment.longPressDelay = 5;
        }
    }
}
