/*
 * Runs on the UI thread after a warrant download. It reloads issuer names into the broker list and
 * label, rebuilds the filtered warrant list, and shows a toast when that list comes out empty.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class RefreshWarrantRunnable implements Runnable
{
    RefreshWarrantRunnable(final WarrantPortfolioView owner)
    {
        this.owner = owner;
    }

    public void run()
    {
    	// Brokers are reloaded first because reloadBrokers reapplies the issuer filter that
    	// rebuildWarrantList reads.
    	owner.reloadBrokers();
        // Update UI.
        owner.rebuildWarrantList();

        // Notify if download was successful, but no warrants received.
        if (owner.warrantCodes.size() == 0)
            ToastHelper.showToast(owner.activity, owner.activity.getString(ResourceIds2.no_warrant));
    }

    private final WarrantPortfolioView owner;
}
