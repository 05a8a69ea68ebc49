/*
 * Negative-button handler for the delete-order dialog that does nothing, so AlertDialog just
 * closes the dialog and no cancel is sent.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class DeleteCancelListener4 implements DialogInterface.OnClickListener {
    final QueryButtonListener listener;

    DeleteCancelListener4(QueryButtonListener listener) {
        this.listener = listener;
    }

	public void onClick(DialogInterface dialog, int id) {
	}
}
