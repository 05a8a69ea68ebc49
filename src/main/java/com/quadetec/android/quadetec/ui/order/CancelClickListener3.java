/*
 * Cancel button of the query-type picker built by FutureQueryButtonListener; it does nothing, and
 * the AlertDialog closes on its own.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelClickListener3 implements DialogInterface.OnClickListener {

    final FutureQueryButtonListener outer;

    CancelClickListener3(FutureQueryButtonListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
