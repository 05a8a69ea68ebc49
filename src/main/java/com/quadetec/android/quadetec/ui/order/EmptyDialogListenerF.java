/*
 * Dialog click listener tied to the order query activity that ignores every click; it just stores
 * the activity passed to it.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class EmptyDialogListenerF implements DialogInterface.OnClickListener {

    EmptyDialogListenerF(Q98OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final Q98OrderQueryActivity activity;
}
