/*
 * Negative button of the pay prompt: closes the dialog without starting a search.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnClickListener {
    final CandlestickView owner;

    PayCancelListener(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
