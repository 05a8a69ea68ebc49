/*
 * Receives data status changes for the main analysis screen. When the changed entry is the same
 * object as the fragment's company and the fragment still has an activity, it posts an EmptyUiTask
 * to the UI thread, and that task does nothing.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class MainAnalysisCompanyListener implements StatusCallback {
    final MainAnalysisFragment owner;

    MainAnalysisCompanyListener(MainAnalysisFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStatusChanged(PortfolioEntry entry, DataTable table) {
        Log.d("come", "update company" + (entry == this.owner.company));
        Log.d("come", "OptionNumber =" + this.owner.optionNumber);
        table.ordinal();
        if(entry == this.owner.company) {
            Log.d("come", "update pi = 0");
            // getActivity returns null once the fragment is detached. In that case nothing is
            // posted and the return also skips the final log line.
            Activity activity = this.owner.getActivity();
            if(activity == null) {
                return;
            }

            Log.d("come", "before runOnUiThread");
            activity.runOnUiThread(new EmptyUiTask(this));
        }

        Log.d("come", "after runOnUiThread");
    }
}
