/*
 * Receives fundamentals status changes and, for updates to the fragment's current company, posts a
 * TradeBrokerRefreshTask carrying the table's ordinal onto the UI thread.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class CompanyUpdateListener
    implements StatusCallback {
        final InventoryFragment fragment;

    CompanyUpdateListener(InventoryFragment fragment) {
            this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(PortfolioEntry company, DataTable payload) {
        Log.d("come","update company" + (company == this.fragment.company));
        Log.d("come", "OptionNumber =" + this.fragment.optionNumber);
        int pi = payload.ordinal();
        // This is an identity comparison, so updates for any other entry object are dropped.
        if (company == this.fragment.company) {
            Log.d("come", "update pi = 0");
            // activity is null until the fragment's onActivityCreated runs, so earlier callbacks
            // are skipped.
            if (fragment.activity != null) {
                fragment.activity.runOnUiThread(new TradeBrokerRefreshTask(this, pi));
            }
        }
    }

}
