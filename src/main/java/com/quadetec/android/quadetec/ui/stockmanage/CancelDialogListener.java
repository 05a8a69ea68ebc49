package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

/**
 * Cancels the dialog
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Closes the dialog through cancel, so any cancel listener on it also runs.
     */
    final StockManagePage page;

    /**
     * @param stockPage StockManagePage
     */
    CancelDialogListener(StockManagePage stockPage) {
        page = stockPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
