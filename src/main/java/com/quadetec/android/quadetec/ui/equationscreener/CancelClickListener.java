/*
 * Dialog button handler that cancels the clicked dialog, then has the owning screener show its
 * initial dialog again.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final equationscreener screener;

    CancelClickListener(equationscreener s) {
        this.screener = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        screener.showInitDialog();
    }
}
