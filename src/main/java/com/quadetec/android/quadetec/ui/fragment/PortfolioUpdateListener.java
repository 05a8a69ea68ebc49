package com.quadetec.android.quadetec.ui.fragment;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

/**
 * Relays portfolio item updates to the UI thread, and drops them once the fragment is detached.
 */
class PortfolioUpdateListener implements ItemUpdatedListener
{
    final ConsultancyTabFragment consultancyFragment;

    PortfolioUpdateListener(ConsultancyTabFragment consultancytabfragment)
    {
        consultancyFragment = consultancytabfragment;
    }

    @Override
    public void onItemUpdated(PortfolioEntry portfolioentry)
    {
        if(consultancyFragment.getActivity() != null)
            consultancyFragment.getActivity().runOnUiThread(new RefreshRunnable(this));
    }
}
