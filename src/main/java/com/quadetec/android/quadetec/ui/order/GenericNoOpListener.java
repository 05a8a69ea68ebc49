/*
 * Dialog click handler created with a PasswordErrorRunnable; its click body is empty, so a press
 * changes no state of its own.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class GenericNoOpListener implements DialogInterface.OnClickListener {
    final PasswordErrorRunnable owner;
    GenericNoOpListener(PasswordErrorRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
