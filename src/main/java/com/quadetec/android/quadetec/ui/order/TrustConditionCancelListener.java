/*
 * Handles the negative button of the trust-condition dialog. Its body is empty, so cancelling
 * closes the dialog and leaves timeInForce and the ButtonFOK label as they were.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class TrustConditionCancelListener implements DialogInterface.OnClickListener {

    final TrustConditionClickListener owner;

    TrustConditionCancelListener(final TrustConditionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
