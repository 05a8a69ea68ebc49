/*
 * Posted from InventoryQuoteListener to make the activity's adapter redraw its rows; it changes no
 * data itself.
 */
package com.quadetec.android.quadetec.ui.order_new;

class NotifyAdapterRunnable implements Runnable {
    final InventoryQuoteListener owner;

    NotifyAdapterRunnable(InventoryQuoteListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
