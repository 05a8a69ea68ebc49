/*
 * Runs once the session check started in onResume completes. When divergence tips are on, it
 * starts GCM registration and reloads divergence data through the activity's static reference.
 */
package com.quadetec.android.quadetec.ui.divergence;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.RefreshListener;
import com.quadetec.android.quadetec.data.divergence.DivergenceData;

class SessionCallback implements RefreshListener {
    final DivergenceStockFragmentActivity owner;

    SessionCallback(DivergenceStockFragmentActivity activity) {
        super();
        owner = activity;
    }

    @Override
    public void onRefresh() {

        if(Quadetec.isDivergenceTips()){
            // initGcm skips everything for a logged-out user, but the data reload below still
            // runs.
            DivergenceStockFragmentActivity.initGcm();
        DivergenceData.init(DivergenceStockFragmentActivity.activity);
        }

    }
}
