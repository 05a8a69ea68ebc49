/*
 * Dialog button handler whose onClick is empty; it only stores the OptionSubmitClickListener
 * handed to its constructor.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CallPutCloseListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    CallPutCloseListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
