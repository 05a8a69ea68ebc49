/*
 * Dialog click handler whose onClick body is empty; its only state is the
 * OptionSubmitClickListener given to the constructor.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class ExecutionTypeCancelListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    ExecutionTypeCancelListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
