/*
 * Applies one backward date-scale step to the consultancy chart and reposts itself on the
 * fragment's handler with a shrinking delay, so a held button repeats faster. Repetition ends once
 * the chart fragment is null or the callback is removed from the handler.
 */
package com.quadetec.android.quadetec.ui.fragment;

import com.quadetec.android.quadetec.ui.technicalanalysis.ConsultancyChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.ConsultancyMainContentChart;

class ConsultancyScrollBackwardTask
    implements Runnable
{
    final ConsultancyTabFragment consultancyFragment;

    ConsultancyScrollBackwardTask(ConsultancyTabFragment consultancytabfragment)
    {
        consultancyFragment = consultancytabfragment;
    }

    @Override
    public void run()
    {
        if(consultancyFragment.taChartFragment != null)
        {
            ConsultancyChartFragment.initialScroll = false;
            ConsultancyChartFragment.updateVisibleStart();
            // multiTouching is raised only while setDateScale runs and is cleared right after.
            ConsultancyChartFragment.multiTouching = true;
            ((ConsultancyChartFragment)consultancyFragment.taChartFragment).setDateScale(consultancyFragment.computeBarSize(false, ConsultancyMainContentChart.getScrollViewWidth()));
            ConsultancyChartFragment.multiTouching = false;
            // The delay is halved before posting, with a 5 ms floor: from 2000 the posts wait
            // 1000, 500, 250, 125, 62, 31, 15, 7, then 5 each time after.
            consultancyFragment.longPressDelay = consultancyFragment.longPressDelay / 2;
            if(consultancyFragment.longPressDelay < 5)
                consultancyFragment.longPressDelay = 5;
            consultancyFragment.handler.postDelayed(consultancyFragment.scrollBackwardTask, consultancyFragment.longPressDelay);
        }
    }
}
