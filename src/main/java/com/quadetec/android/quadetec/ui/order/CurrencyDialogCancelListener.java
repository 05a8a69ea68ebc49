/*
 * Negative-button handler for the currency picker: a click cancels the dialog and sends no
 * request, and the handler keeps the CurrencyChoiceDialog that built it.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CurrencyDialogCancelListener implements DialogInterface.OnClickListener {
    final CurrencyChoiceDialog owner;

    CurrencyDialogCancelListener(CurrencyChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
