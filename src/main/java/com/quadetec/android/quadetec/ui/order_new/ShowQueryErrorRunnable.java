/*
 * Toasts the failure message that FinancialQueryCallback saved in resultMessage, reading the field
 * at run time after the callback has set it.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowQueryErrorRunnable implements Runnable {
    final FinancialQueryCallback owner;

    ShowQueryErrorRunnable(final FinancialQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastHelper.showToast(owner.activity.activity, owner.activity.resultMessage);
    }
}
