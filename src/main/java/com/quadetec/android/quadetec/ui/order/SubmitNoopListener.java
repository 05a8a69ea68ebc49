/*
 * Gives a Q98ProOptionSubmitActivity dialog a button whose onClick does nothing with the dialog or
 * the index.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class SubmitNoopListener
implements DialogInterface.OnClickListener {

    final Q98ProOptionSubmitActivity activity;

    SubmitNoopListener(
            Q98ProOptionSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        // no-op
    }
}
