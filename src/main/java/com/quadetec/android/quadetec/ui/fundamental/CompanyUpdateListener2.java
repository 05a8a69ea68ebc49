/*
 * Receives the status callbacks that FundamentalMainFragment registers with DatabaseManager. When
 * an update concerns the fragment's current company entry, it posts a BuySellUpdateTask carrying
 * the table's ordinal to the UI thread.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class CompanyUpdateListener2
        implements StatusCallback
{
    final FundamentalMainFragment fragment;

    CompanyUpdateListener2(FundamentalMainFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onStatusChanged(PortfolioEntry entry, DataTable table)
    {
        Log.d("come", "update company" + (entry == fragment.companyData));
        Log.d("come", "OptionNumber =" + fragment.optionNumber);
        // This is a reference comparison, so updates for any other cached entry are dropped.
        if (entry == fragment.companyData)
        {   Log.d("come", "update pi = 0");
            Activity activity = fragment.getActivity();
            int tableOrdinal = table.ordinal();
            // getActivity() returns null once the fragment is detached, and in that case the
            // update is skipped.
            if (activity != null)
            {
                activity.runOnUiThread(new BuySellUpdateTask(this,tableOrdinal));
            }
        }

    }
}
