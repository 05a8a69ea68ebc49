/*
 * When the client reports done, reads the symbol code for the submit screen's stock and keeps it
 * as the shared static quantity limit only if it is positive. A zero or negative code leaves the
 * old limit in place; ClientCountTask is then posted to the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.DoneListener;

class ClientCountListener implements DoneListener {
    final Q98ProStockSubmitActivity activity;

    ClientCountListener(Q98ProStockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        int countNumber = Client.getSymbolCode(this.activity.stockCode);
        if (countNumber > 0)
            Q98ProStockSubmitActivity.defaultQuantityLimit = countNumber;
        this.activity.runOnUiThread(new ClientCountTask(this));
    }
}
