/*
 * Starts StockManage_add_or_reduce_itemV2 from the StockManage_add_or_reduceCashV2 screen when its
 * add view is clicked, so a new cash item can be entered.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CashV2AddItemClickListener implements OnClickListener {
    final StockManage_add_or_reduceCashV2 activity;

    CashV2AddItemClickListener(StockManage_add_or_reduceCashV2 stockManage_add_or_reduceCashV2) {
        this.activity = stockManage_add_or_reduceCashV2;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, StockManage_add_or_reduce_itemV2.class));
    }
}
