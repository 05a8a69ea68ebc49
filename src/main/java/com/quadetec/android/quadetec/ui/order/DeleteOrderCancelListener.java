/*
 * Handles Cancel in the delete-confirmation dialog; the handler is empty, so the current selection
 * stays and the dialog closes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class DeleteOrderCancelListener implements DialogInterface.OnClickListener {

    final QueryButtonClickListener parent;

    DeleteOrderCancelListener(final QueryButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
