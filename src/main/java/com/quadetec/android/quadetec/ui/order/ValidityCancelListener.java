/*
 * Dialog click handler with an empty onClick; apart from that it only stores the
 * OptionSubmitClickListener passed in.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class ValidityCancelListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    ValidityCancelListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
