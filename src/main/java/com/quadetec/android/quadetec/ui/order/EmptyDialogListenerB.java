/*
 * Dialog button listener for the order query screen whose click takes no action; it only keeps the
 * activity it was built with.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class EmptyDialogListenerB implements DialogInterface.OnClickListener {

    EmptyDialogListenerB(Q98OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final Q98OrderQueryActivity activity;
}
