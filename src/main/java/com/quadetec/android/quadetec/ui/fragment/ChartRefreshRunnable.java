/*
 * Refreshes the tab fragment's count chart, choosing the concrete chart class by the app's layout
 * flag.
 */
package com.quadetec.android.quadetec.ui.fragment;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.chart.RealtimeCountFragment;
import com.quadetec.android.quadetec.ui.chart.RealtimeCountFragment2;

class ChartRefreshRunnable
    implements Runnable
{
    final TabFragment tabFragment;

    ChartRefreshRunnable(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public void run()
    {
        // countFragment must match the flag, RealtimeCountFragment2 when true and
        // RealtimeCountFragment otherwise, or the cast throws ClassCastException.
        if(Quadetec.isLpcbLayout())
            ((RealtimeCountFragment2)tabFragment.countFragment).refresh();
        else
            ((RealtimeCountFragment)tabFragment.countFragment).refresh();
    }
}
