/*
 * Dialog button handler whose onClick does nothing; it only keeps the OptionSubmitClickListener
 * supplied to its constructor.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class TradeModeCancelListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    TradeModeCancelListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
