/*
 * Cancel handler for the option order dialog on Q98OptionSubmitActivity; its click does nothing,
 * so no order is sent.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OptionOrderCancelListener implements DialogInterface.OnClickListener {
    final Q98OptionSubmitActivity owner;

    OptionOrderCancelListener(Q98OptionSubmitActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
