/*
 * Receives data status changes for the loan screen. When the changed entry is the same object as
 * LoanFragment's company and the static activity is set, it posts a LoanTradingRefreshTask to the
 * UI thread with the table's ordinal.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class LoanCompanyListener implements StatusCallback {
    final LoanFragment owner;

    LoanCompanyListener(LoanFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStatusChanged(PortfolioEntry entry, DataTable table) {
        Log.d("come", "update company" + (entry == this.owner.company));
        Log.d("come", "OptionNumber =" + this.owner.optionNumber);
        // The ordinal is read before the identity check, so the table must be non-null even for
        // updates about other entries.
        int ordinal = table.ordinal();
        if(entry == this.owner.company) {
            Log.d("come", "update pi = 0");
            if(LoanFragment.activity != null) {
                LoanFragment.activity.runOnUiThread(new LoanTradingRefreshTask(this, ordinal));
            }
        }

    }
}
