/*
 * On click, removes managed dialog 600 so a later show rebuilds it. It then syncs the owner's
 * login selection and reapplies the owner's current commodity type.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

/**
 * Closes dialog 600 and reapplies the current commodity mode.
 */
class RetryOrderClickListener implements View.OnClickListener {
    final TradeManagementActivity owner;

    RetryOrderClickListener(TradeManagementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.removeDialog(600);
        owner.syncLoginSelect();
        owner.applyCommodityMode(owner.getCommodityType());
    }
}
