package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Submits the subscription request for the stock given in the dialog arguments, with type 1.
 */
class ConfirmSecondOrderClickListener implements DialogInterface.OnClickListener {
    /**
     * The owner supplies every credential field; only the stock id comes from the arguments
     * bundle.
     */
    final SubscriptionActivity owner;

    /**
     * Arguments passed from the dialog creation step.
     */
    private final Bundle args;

    ConfirmSecondOrderClickListener(final SubscriptionActivity owner, final Bundle args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Falls back to an empty string when the bundle lacks "stock_id".
        String stockId = args.getString("stock_id", "");

        // Identical to the first confirm listener except for the type argument 1 before the
        // callback.
        owner.submitSubscription(stockId, owner.brokerId, owner.cpId, owner.password, owner.branchCode,
                owner.accountNumber, owner.salesCode, owner.password, owner.caBytes, owner.serialNo,
                owner.caPasswordBytes, 1, owner.orderCallback);
    }
}
