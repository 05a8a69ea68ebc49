/*
 * Receives DatabaseManager status callbacks for FundamentalBrokerPlusFragment. When the update is
 * for the fragment's current company entry, it posts a PlusBranchUpdateTask to the UI thread. The
 * table argument is never read, so an update to any table for that entry triggers a redraw.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class PlusCompanyUpdateListener
        implements StatusCallback
{
    final FundamentalBrokerPlusFragment fragment;

    PlusCompanyUpdateListener(FundamentalBrokerPlusFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onStatusChanged(PortfolioEntry entry, DataTable table)
    {
        Log.d("come", "update company" + (entry == fragment.companyData));
        Log.d("come", "OptionNumber =" + fragment.optionNumber);
        // This is a reference comparison with the fragment's cached entry; updates for other
        // entries are ignored.
        if (entry == fragment.companyData)
        {   Log.d("come", "update pi = 0");
            // Uses the static activity, which is cleared when the fragment's view is destroyed.
            Activity activity = FundamentalBrokerPlusFragment.activity;
            if (activity != null)
            {
                activity.runOnUiThread(new PlusBranchUpdateTask(this));
            }
        }

    }
}
