/*
 * Refreshes two WarningCache sources every time, then a StockNameCache only when it is stale, one
 * after another on the thread that runs it. LoginSuccessRunnable2 runs it on a new Thread, so
 * these downloads stay off the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.StockNameCache;
import com.quadetec.android.quadetec.data.order.WarningCache;

/**
 * Background runnable that refreshes the broker's data files.
 */
class EtfFileDownloadRunnable implements Runnable {

    final LoginSuccessRunnable2 outer;

    EtfFileDownloadRunnable(LoginSuccessRunnable2 runnable) {
        outer = runnable;
    }

    @Override
    public void run() {
        WarningCache lscache = new WarningCache("http://files.broker.example/etfiles/t78.tsec");
        lscache.refresh();
        WarningCache lscache1 = new WarningCache("http://files.broker.example/etfiles/t78.otc");
        lscache1.refresh();
        StockNameCache lscache2 = new StockNameCache("http://files.broker.example/etfiles/EMDT.txt");
        lscache2.refreshIfStale();
    }
}
