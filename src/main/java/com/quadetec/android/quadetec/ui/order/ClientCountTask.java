/*
 * Runs on the UI thread and, when the stock's symbol code is nonzero, sets the unit text.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ResourceIds2;

class ClientCountTask implements Runnable {
    final ClientCountListener owner;

    ClientCountTask(ClientCountListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String code = owner.activity.stockCode;
        // Example: a code of 1000 yields "(1" + piece_of + "= 1000" + stock + ")"; unlike the
        // listener's check, a negative code is shown as well.
        if (Client.getSymbolCode(code) != 0)
            Q98ProStockSubmitActivity.setUnitText(owner.activity,
                "(1" + owner.activity.getResources().getString(ResourceIds2.piece_of) + "= " + Client.getSymbolCode(code) + owner.activity.getResources().getString(ResourceIds2.stock) + ")");
    }
}
