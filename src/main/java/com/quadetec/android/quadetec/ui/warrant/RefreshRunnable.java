/*
 * Redraws the warrant view from the activity's warrantInfo, then calls startRefreshTask again
 * after every redraw.
 */
package com.quadetec.android.quadetec.ui.warrant;

class RefreshRunnable implements Runnable
{
    final WarrantCalcActivity activity;

    RefreshRunnable(WarrantCalcActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void run()
    {
        activity.updateWarrantView(activity.warrantInfo);
        activity.startRefreshTask();
    }
}
