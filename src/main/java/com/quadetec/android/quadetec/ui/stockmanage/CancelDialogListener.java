/*
 * Closes its dialog by cancelling it, which also fires any cancel listener set on that dialog; the
 * stored page is not used by onClick.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

/**
 * Cancels the dialog
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final StockManageMainActivity page;

    /**
     * @param stockPage StockManageMainActivity
     */
    CancelDialogListener(StockManageMainActivity stockPage) {
        page = stockPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
