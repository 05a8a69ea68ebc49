/*
 * Submits a subscription for the stock id carried in the dialog arguments, passing the activity's
 * stored account, password and byte data with type 0.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;
import android.os.Bundle;

class ConfirmOrderClickListener2 implements DialogInterface.OnClickListener {
    final SubscriptionActivity owner;

    /**
     * Arguments passed from the dialog creation step.
     */
    private final Bundle args;

    ConfirmOrderClickListener2(final SubscriptionActivity owner, final Bundle args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A missing "stock_id" key yields an empty string rather than null.
        String stockId = args.getString("stock_id", "");

        // The literal 0 is the type argument; the outcome arrives through owner.orderCallback, not
        // through this listener.
        owner.submitSubscription(stockId, owner.brokerId, owner.cpId, owner.password, owner.branchCode,
                owner.accountNumber, owner.salesCode, owner.password, owner.caBytes, owner.serialNo,
                owner.caPasswordBytes, 0, owner.orderCallback);
    }
}
