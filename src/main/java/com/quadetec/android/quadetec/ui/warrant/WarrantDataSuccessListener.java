/*
 * Bridges the warrant data callback to the UI. When data is ready it posts a
 * TargetPriceRefreshRunnable to the fragment's activity, and drops the update if the fragment has
 * no activity.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import com.quadetec.android.quadetec.data.warrant.DataListener;

class WarrantDataSuccessListener implements DataListener {

    final WarrantSituationalFragment fragment;

    WarrantDataSuccessListener(WarrantSituationalFragment param) {
        fragment = param;
    }

    @Override
    public void onDataReady() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new TargetPriceRefreshRunnable(this));
        }
    }
}
