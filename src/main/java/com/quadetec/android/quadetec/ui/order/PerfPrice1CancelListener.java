/*
 * Cancel handler for the near strike dialog; its empty body leaves monthIndex unchanged as the
 * dialog closes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class PerfPrice1CancelListener implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    PerfPrice1CancelListener(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
