package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.DataListener;

/**
 * Posts the volatility refresh to the UI thread once data arrives, and skips it when the fragment
 * is detached.
 */
class WarrantDataSuccessListener implements DataListener {

    final WarrantSituationalFragment fragment;

    WarrantDataSuccessListener(WarrantSituationalFragment param) {
        fragment = param;
    }

    @Override
    public void onDataReady() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new TargetPriceRefreshRunnable(this));
        }
    }
}
