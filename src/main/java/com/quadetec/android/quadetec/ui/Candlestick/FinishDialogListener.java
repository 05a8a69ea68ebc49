/*
 * Finishes the activity with no save call and then cancels the dialog, so nothing pending is
 * written here.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class FinishDialogListener implements android.content.DialogInterface.OnClickListener {
    final CandlestickAllEditerActivty activity;

    FinishDialogListener(CandlestickAllEditerActivty activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
        dialog.cancel();
    }
}
