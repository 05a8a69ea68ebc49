/*
 * Keeps the OrderSetupSelectListener it is built with, but its onClick ignores both that listener
 * and the tapped button.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing.
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {

    final OrderSetupSelectListener outer;

    NoOpDialogListener(OrderSetupSelectListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
