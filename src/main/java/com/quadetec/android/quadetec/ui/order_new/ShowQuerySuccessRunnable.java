/*
 * After a successful query, toasts a fixed success text only when depositRows holds at least one
 * row; an empty result shows nothing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowQuerySuccessRunnable implements Runnable {
    final FinancialQueryCallback owner;

    ShowQuerySuccessRunnable(final FinancialQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.activity.depositRows.isEmpty()) {
            ToastHelper.showToast(owner.activity.activity, "期貨出金查詢成功");
        }
    }
}
