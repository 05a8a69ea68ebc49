/*
 * When run, shows the stored message as a toast on the activity reached through the owning
 * FinancialDataCallback2's activity field.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowMessageRunnable2 implements Runnable {

    final FinancialDataCallback2 owner;
    private final String message;

    ShowMessageRunnable2(FinancialDataCallback2 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        ToastHelper.showToast(owner.activity.activity, message);
    }

}
