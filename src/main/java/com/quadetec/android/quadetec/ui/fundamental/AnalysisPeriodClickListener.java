/*
 * Opens BranchDaySelection from the main analysis screen when the period button is tapped, and
 * passes the screen it came from and a calendar flag as extras.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AnalysisPeriodClickListener implements View.OnClickListener {
    final MainAnalysisFragment owner;

    AnalysisPeriodClickListener(MainAnalysisFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "MainAnalysis");
        bundle.putBoolean("needCalendar", true);
        // Uses the fragment's static activity, so onActivityCreated must have run first; the
        // result comes back to that activity with request code 0.
        MainAnalysisFragment.activity.startActivityForResult((new Intent(MainAnalysisFragment.activity, BranchDaySelection.class)).putExtras(bundle), 0);
    }
}
