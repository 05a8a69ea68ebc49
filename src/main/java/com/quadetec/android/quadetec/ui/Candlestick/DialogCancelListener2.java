/*
 * Handles a dialog button by cancelling its dialog, which also fires any cancel listener that
 * dialog has.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final CandlestickToolsActivity activity;

    DialogCancelListener2(CandlestickToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
