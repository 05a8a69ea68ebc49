/*
 * Cancel action tied to the activity itself rather than to a button listener; its empty body makes
 * the dialog close without sending anything.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelSubmitListener implements DialogInterface.OnClickListener {
    final Q98ProFutureSubmitActivity activity;
    
    CancelSubmitListener(
        Q98ProFutureSubmitActivity activity
    ) {
        this.activity = activity;
    }

    
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
    }
}
