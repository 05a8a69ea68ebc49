package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

/**
 * Cancel button of the specification dialog; it does nothing and keeps the current specification.
 */
class SpecificationCancelListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    SpecificationCancelListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
