/*
 * Row button handler. When the owner has no caBytes it shows dialog 300 and nothing else.
 * Otherwise it shows dialog 1 when subscribable is true and dialog 0 when it is false, passing the
 * trimmed stock id as "stock_id". The adapter passes false only for state 1.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.order.SubscriptionInfo;

class SubscribeButtonClickListener implements View.OnClickListener {
    final SubscriptionListAdapter adapter;

    /**
     * Underlying subscription the button refers to.
     */
    private final SubscriptionInfo subscription;

    /**
     * {@code true} when the button offers a new subscription, {@code false} when it offers to cancel
     * the one in progress.
     */
    private final boolean subscribable;

    SubscribeButtonClickListener(final SubscriptionListAdapter adapter, final SubscriptionInfo subscription,
                                 final boolean subscribable) {
        this.adapter = adapter;
        this.subscription = subscription;
        this.subscribable = subscribable;
    }

    @Override
    public void onClick(View v) {
        // With caBytes null neither order dialog opens, whatever subscribable is.
        if (null == adapter.owner.caBytes) {
            adapter.owner.activity.removeDialog(300);
            adapter.owner.activity.showDialog(300);
        } else {
            Bundle bundle = new Bundle();
            // Trimming drops surrounding spaces, e.g. "2330  " becomes "2330"; the confirm
            // listeners read it back with getString.
            bundle.putString("stock_id", subscription.stockId.trim());

            if (subscribable) {
                // Each show is preceded by removeDialog so the dialog is rebuilt with this row's
                // bundle instead of reusing the previous one.
                adapter.owner.activity.removeDialog(1);
                adapter.owner.activity.showDialog(1, bundle);
            } else {
                adapter.owner.activity.removeDialog(0);
                adapter.owner.activity.showDialog(0, bundle);
            }
        }
    }
}
