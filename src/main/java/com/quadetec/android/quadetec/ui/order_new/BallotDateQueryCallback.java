/*
 * Receives a stock list query result. On failure it stores the message in selectedLabel and toasts
 * it on the UI thread. On success it stores the list and shows dialog 400 with the first item's
 * seq.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Bundle;

import java.util.ArrayList;

import com.quadetec.android.quadetec.data.order.StockItem;
import com.quadetec.android.quadetec.data.order.StockListListener;

class BallotDateQueryCallback implements StockListListener {
    final SubscriptionActivity owner;

    BallotDateQueryCallback(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, ArrayList stocks, String message) {
        // sendFailureMessage runs before the branch, on success and failure alike.
        owner.sendFailureMessage();
        if (!success) {
            owner.selectedLabel = message;
            owner.runOnUiThread(new ShowBallotErrorRunnable(this));
        } else {
            owner.items = stocks;
            // A success result is expected to hold at least one item; an empty list throws
            // IndexOutOfBoundsException here.
            int vaidDay = ((StockItem) owner.items.get(0)).seq;
            Bundle bundle = new Bundle();
            bundle.putInt("vaid_day", vaidDay);
            // Removing the dialog first makes showDialog rebuild it with this bundle rather than
            // reuse the cached one.
            owner.activity.removeDialog(400);
            owner.activity.showDialog(400, bundle);
        }
    }
}
