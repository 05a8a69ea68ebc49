package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class PayConfirmListener implements DialogInterface.OnClickListener {
    final CandlestickView owner;

    PayConfirmListener(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The paid search skips the saved advanced conditions and keeps the previous timestamp.
        this.owner.doSearch(this.owner.functionIndex,
                this.owner.typeMode, this.owner.period,
                false);
        dialog.cancel();
    }
}
