/*
 * Keeps a reference to the AccountManageFailedNotifier that created it; the reference is stored,
 * but onClick never reads it.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

/**
 * A click listener that does nothing.
 */
class NoOpClickListener2 implements DialogInterface.OnClickListener {

    final AccountManageFailedNotifier owner;

    NoOpClickListener2(AccountManageFailedNotifier parent) {
        owner = parent;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
