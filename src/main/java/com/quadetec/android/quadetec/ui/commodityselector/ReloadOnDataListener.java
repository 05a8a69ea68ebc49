/*
 * RefreshListener counterpart of RefreshOnDataListener: each refresh notification runs the
 * activity's refreshRunnable on the UI thread via runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.RefreshListener;

class ReloadOnDataListener implements RefreshListener
{
    ReloadOnDataListener(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    public void onRefresh()
    {
        activity.runOnUiThread(activity.refreshRunnable);
    }

    final ManagePortfolio_add_q98k activity;
}
