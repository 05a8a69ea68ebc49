/*
 * Data-ready callback that the fragment installs with WarrantData.setDataListener in refresh and
 * clears in onPause and onStop. It posts a ReloadRunnable2 so loadData2 runs on the UI thread.
 * When the fragment has no activity, the event is dropped.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.warrant.DataListener;

class WarrantUpdateListenerImpl implements DataListener {
    final WarrantAnalyzeFragment owner;

    WarrantUpdateListenerImpl(WarrantAnalyzeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataReady() {
        Log.d("testSC", "mUpdateListener");
        Activity activity = owner.getActivity();
        if (activity != null) {
            Log.d("testSC", "mUpdateListener1");
            activity.runOnUiThread(new ReloadRunnable2(this));
        }
    }
}
