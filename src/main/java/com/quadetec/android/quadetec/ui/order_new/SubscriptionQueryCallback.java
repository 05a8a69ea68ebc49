/*
 * Handles the subscription list query result. Code 0 stores the message in selectedLabel and
 * toasts it on the UI thread. Any other code calls sendFailureMessage, stores the list in
 * pendingItems and calls runOnMainThread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.ArrayList;

import com.quadetec.android.quadetec.data.order.MarketInfoListener;

class SubscriptionQueryCallback implements MarketInfoListener {
    final SubscriptionActivity owner;

    SubscriptionQueryCallback(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, String message, ArrayList list) {
        if (resultCode == 0) {
            // Failure
            owner.selectedLabel = message;
            owner.runOnUiThread(new ShowSubscriptionErrorRunnable(this));
        } else {
            // Success
            owner.sendFailureMessage();
            // The adapter's getCount reads this list.
            owner.pendingItems = list;
            owner.runOnMainThread();
        }
    }
}
