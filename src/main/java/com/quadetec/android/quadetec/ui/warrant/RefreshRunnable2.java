/*
 * WarrantQuoteListener2 posts this to the UI thread; it calls refreshOnUiThread, which queues
 * another loadData2 pass.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.util.Log;

class RefreshRunnable2 implements Runnable {
    final WarrantQuoteListener2 listener;

    RefreshRunnable2(WarrantQuoteListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.refreshOnUiThread();
        Log.d("testSC", "mtupdate");
    }
}
