/*
 * Dialog button handler with an empty onClick that keeps only the OptionSubmitClickListener passed
 * in at construction.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OptionSeriesCancelListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    OptionSeriesCancelListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
