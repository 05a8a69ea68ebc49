/*
 * Supplies a dialog button whose onClick does no work with the dialog or index it receives; it
 * only holds the OrderFormClickListener that built it.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

/** Dialog click listener that does nothing. */
class ConfirmNoopListener
implements DialogInterface.OnClickListener {

    final OrderFormClickListener owner;

    ConfirmNoopListener(OrderFormClickListener openOptionReportEvent) {
        this.owner = openOptionReportEvent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
