/*
 * Button listener for an order query screen dialog; clicking it performs no action, and the
 * listener only holds its activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class EmptyDialogListenerC implements DialogInterface.OnClickListener {

    EmptyDialogListenerC(Q98OrderQueryActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog2, int which) {
    }

    final Q98OrderQueryActivity activity;
}
