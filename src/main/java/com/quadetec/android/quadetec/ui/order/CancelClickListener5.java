/*
 * Cancels the account picker when its negative button is tapped, leaving the activity's order list
 * and selection as they were.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelClickListener5 implements DialogInterface.OnClickListener {

    final AccountPickerRunnable picker;

    CancelClickListener5(AccountPickerRunnable picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
