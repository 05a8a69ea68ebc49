/*
 * Stops a running search from a dialog button. Setting owner.timestamp to -1 makes ResultListener
 * drop any result that still arrives for that search.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final CandlestickView owner;

    CancelClickListener2(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.timestamp = -1;
        eq_paser.running = false;
        dialog.cancel();
    }
}
