package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

/**
 * Cancel button of the call/put dialog; it does nothing, so the second leg keeps its current type.
 */
class CallPutCancelListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    CallPutCancelListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
