/*
 * Routes results of the query that fills OrderManager2.optionInventory. Code 5 hides progress and
 * posts SettlementListBuilder to the UI thread on success, or SettlementErrorNotifier with the
 * message on failure. Code 8 only hides progress, and other codes do nothing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.QueryCallback;

class SettlementQueryCallback implements QueryCallback {
    final InventoryManagementActivity owner;

    SettlementQueryCallback(InventoryManagementActivity activity) {
        owner = activity;
    }

    @Override
    public void onResult(int code, boolean success, String message) {
        switch (code) {
            case 5:
                owner.hideProgress();
                if (success) {
                    owner.runOnUiThread(new SettlementListBuilder(this));
                    return;
                }

                owner.runOnUiThread(new SettlementErrorNotifier(this, message));
                return;
            case 8:
                owner.hideProgress();
            default:
        }
    }
}
