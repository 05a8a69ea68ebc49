package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class PayConfirmListener implements DialogInterface.OnClickListener {
    final CandlestickView owner;

    PayConfirmListener(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The paid search is the search the button starts, under a new timestamp its result is matched by.
        this.owner.startSearch();
        dialog.cancel();
    }
}
