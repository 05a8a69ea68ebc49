/*
 * Dialog button handler that redraws the result grid of Candlestick_Result_Activity and then
 * closes the dialog, whichever button was pressed.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

class NotifyDialogDismissListener implements DialogInterface.OnClickListener {
    final Candlestick_Result_Activity activity;

    NotifyDialogDismissListener(Candlestick_Result_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.activity.resultAdapter.notifyDataSetChanged();
        dialog.cancel();
    }
}
