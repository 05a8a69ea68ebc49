/*
 * Runnable that queries one sector's commodities and hands the sector together with the query
 * result to a callback.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;

class CallbackRunnable implements Runnable {
    private final ResultCallback callback;
    private final Sector commodity;

    CallbackRunnable(ResultCallback callback, Sector commodity) {
        this.callback = callback;
        this.commodity = commodity;
    }

    @Override
    public void run() {
        // A null callback skips both the query and the call; the result list itself may be null,
        // which the listeners check.
        if (this.callback != null) {
            this.callback.onResult(this.commodity, CommodityData.queryCommodities(this.commodity));
        }

    }
}
