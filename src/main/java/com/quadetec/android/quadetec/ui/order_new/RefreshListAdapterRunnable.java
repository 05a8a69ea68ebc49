/*
 * Runnable that tells stockAdapter its data changed; notifyDataSetChanged updates views, so this
 * must run on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

class RefreshListAdapterRunnable implements Runnable {
    final SubscriptionActivity owner;

    RefreshListAdapterRunnable(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stockAdapter.notifyDataSetChanged();
    }
}
