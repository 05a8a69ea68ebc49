/*
 * Dialog click listener that keeps a reference to the submit activity but does nothing when its
 * button is pressed.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final Q98StockSubmitActivity activity;

    NoOpClickListener(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
