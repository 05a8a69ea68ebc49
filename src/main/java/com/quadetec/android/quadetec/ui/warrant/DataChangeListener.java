/*
 * Forwards refresh notifications to the activity's reloadTask through runOnUiThread, which runs it
 * at once on the UI thread and queues it otherwise.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.RefreshListener;

class DataChangeListener implements RefreshListener
{
    final WarrantCalcActivity activity;

    DataChangeListener(WarrantCalcActivity warrantcalcactivity)
    {
        activity = warrantcalcactivity;
    }

    @Override
    public void onRefresh()
    {
        activity.activity.runOnUiThread(activity.reloadTask);
    }
}
