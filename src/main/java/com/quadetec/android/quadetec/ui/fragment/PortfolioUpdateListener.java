/*
 * Reacts to portfolio item updates by scheduling a status icon refresh on the UI thread.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.app.Activity;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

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
        Activity activity = consultancyFragment.getActivity();
        // getActivity returns null while the fragment is detached, so the update is skipped then;
        // the updated entry itself is never read.
        if(activity != null)
            activity.runOnUiThread(new RefreshRunnable(this));
    }
}
