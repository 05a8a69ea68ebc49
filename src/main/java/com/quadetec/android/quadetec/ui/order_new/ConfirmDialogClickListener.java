package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final InventoryManagementActivity owner;

    ConfirmDialogClickListener(InventoryManagementActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, then the account is switched, shown, saved and the data
        // reloaded for it.
        dialog.dismiss();
        owner.selectAccount(which);
        owner.saveAccountIndex(which);
        owner.refreshInventory();
    }
}
