/*
 * RefreshListener with an empty onRefresh, so a refresh reaching it changes neither the activity
 * nor its views.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.RefreshListener;

/**
 * Ignores refresh notifications.
 */
class NoOpDataListener implements RefreshListener
{
    NoOpDataListener(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    public void onRefresh()
    {
    }

    final ManagePortfolio_add_q98k activity;
}
