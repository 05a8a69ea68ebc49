/*
 * On completion, hands the activity's loadRunnable to runOnUiThread, which runs it at once on the
 * UI thread or posts it there otherwise.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class PortfolioLoadListener implements CompletionListener
{
    PortfolioLoadListener(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    public void onComplete()
    {
        activity.runOnUiThread(activity.loadRunnable);
    }

    final ManagePortfolio_add_q98k activity;
}
