/*
 * Negative-button listener for a dialog on the order submit screen. Its empty body means
 * cancelling only closes the dialog and sends nothing.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OrderCancelListener implements DialogInterface.OnClickListener {
    OrderCancelListener(Q98ProStockSubmitActivity activity) { this.activity = activity; }

    final Q98ProStockSubmitActivity activity;

    public void onClick(DialogInterface dialog, int whichButton) {}
}
