/*
 * Negative-button handler for the picker dialog built by ShowPickerTask; clicking it cancels that
 * dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class PickerCancelListener implements DialogInterface.OnClickListener {

    final ShowPickerTask owner;

    PickerCancelListener(ShowPickerTask parent) {
        owner = parent;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
