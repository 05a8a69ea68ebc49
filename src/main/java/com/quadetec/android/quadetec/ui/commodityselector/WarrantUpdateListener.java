/*
 * Bridges WarrantList refresh events to the UI: each onRefresh hands the view's
 * RefreshWarrantRunnable to runOnUiThread, since the download calls it from a background thread.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.warrant.RefreshListener;

class WarrantUpdateListener implements RefreshListener
{
    WarrantUpdateListener(final WarrantPortfolioView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRefresh()
    {
        owner.activity.runOnUiThread(owner.uiRefreshRunnable);
    }

    private final WarrantPortfolioView owner;
}
