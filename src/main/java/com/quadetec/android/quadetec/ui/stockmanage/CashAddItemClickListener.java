/*
 * Opens the screen for adding or reducing a cash item when its view is clicked, by starting
 * StockManage_add_or_reduce_itemV2 from the StockManage_add_or_reduceCash activity it holds.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CashAddItemClickListener implements OnClickListener {
    final StockManage_add_or_reduceCash activity;

    CashAddItemClickListener(StockManage_add_or_reduceCash stockManage_add_or_reduceCash) {
        this.activity = stockManage_add_or_reduceCash;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, StockManage_add_or_reduce_itemV2.class));
    }
}
