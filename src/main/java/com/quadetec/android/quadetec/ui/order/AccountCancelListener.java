/*
 * Negative-button listener for the account picker opened by FilterClickListener; its click does
 * nothing, so the account selection stays as it was.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class AccountCancelListener implements DialogInterface.OnClickListener {
    AccountCancelListener(FilterClickListener filterClickListener) {
        this.outer = filterClickListener;
    }

    public void onClick(DialogInterface dialog2, int which) {
    }

    final FilterClickListener outer;
}
