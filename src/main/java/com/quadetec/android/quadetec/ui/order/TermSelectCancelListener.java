/*
 * Dialog click handler with nothing in onClick; it holds just the OptionSubmitClickListener it was
 * built with.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class TermSelectCancelListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    TermSelectCancelListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
