/*
 * Cancels the dialog and nothing else, leaving the activity open and its edits untouched.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final CandlestickAllEditerActivty activity;

    DialogCancelListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
