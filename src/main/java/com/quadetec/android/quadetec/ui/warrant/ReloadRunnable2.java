/*
 * WarrantUpdateListenerImpl posts this to the UI thread when warrant data is ready; it reruns the
 * fragment's loadData2 there.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.util.Log;

class ReloadRunnable2 implements Runnable {
    final WarrantUpdateListenerImpl listener;

    ReloadRunnable2(WarrantUpdateListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d("testSC", "mUpdateListener2");
        listener.owner.loadData2();
    }
}
