/*
 * Calls the consultancy fragment's updateStatusIcon when run through runOnUiThread by the
 * portfolio update listener.
 */
package com.quadetec.android.quadetec.ui.fragment;

class RefreshRunnable
    implements Runnable
{
    final PortfolioUpdateListener owner;

    RefreshRunnable(PortfolioUpdateListener portfolioupdatelistener)
    {
        owner = portfolioupdatelistener;
    }

    @Override
    public void run()
    {
        owner.consultancyFragment.updateStatusIcon();
    }
}
