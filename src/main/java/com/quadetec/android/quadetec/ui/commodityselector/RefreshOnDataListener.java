/*
 * CompletionListener that, once loading completes, runs the activity's refreshRunnable via
 * runOnUiThread so view updates happen on the UI thread.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class RefreshOnDataListener implements CompletionListener
{
    RefreshOnDataListener(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    public void onComplete()
    {
        activity.runOnUiThread(activity.refreshRunnable);
    }

    final ManagePortfolio_add_q98k activity;
}
