/*
 * Toasts the failure message that SubscriptionQueryCallback stored in selectedLabel, using the
 * subscription activity's context, once posted to the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowSubscriptionErrorRunnable implements Runnable {
    final SubscriptionQueryCallback owner;

    ShowSubscriptionErrorRunnable(final SubscriptionQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastHelper.showToast(owner.owner.activity, owner.owner.selectedLabel);
    }
}
