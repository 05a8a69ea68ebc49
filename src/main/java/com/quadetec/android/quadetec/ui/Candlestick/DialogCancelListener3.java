/*
 * Abandons the search on dialog cancel only while eq_paser is still running, so cancelling after a
 * search has finished leaves owner.timestamp untouched. The dialog is dismissed either way.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class DialogCancelListener3 implements DialogInterface.OnCancelListener {
    final CandlestickView owner;

    DialogCancelListener3(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (eq_paser.running) {
            owner.timestamp = -1;
            eq_paser.running = false;
        }
        dialog.dismiss();
    }
}
