/*
 * Timer task that looks up pendingCode in CommodityData.securitiesStore on the timer's thread. It
 * stops the price timer once the entry is missing or has a nonzero sector id, and keeps polling
 * while the id is 0. Id 28 also posts an UnsupportedStockDialogTask to the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import static com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity.pendingCode;

import java.util.TimerTask;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

class OrderStatusPollTask extends TimerTask {
    final TradeManagementActivity owner;
    OrderStatusPollTask(TradeManagementActivity activity) {
        super();
        owner = activity;
    }

    public void run() {
        CommodityData stockInfo = CommodityData.securitiesStore.get(pendingCode);
        if (stockInfo == null) {
            owner.stopPriceTimer();
        } else {
            int stockType = stockInfo.getSectorId();
            if (stockType != 0) {
                owner.stopPriceTimer();
                if (stockType == 28) {
                    owner.runOnUiThread(new UnsupportedStockDialogTask(this));
                }
            }

        }
    }
}
