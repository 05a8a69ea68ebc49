/*
 * Dialog click handler that only empties the activity's usernameEdit field and does nothing else.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class ClearVolumeListener implements DialogInterface.OnClickListener {
    final Q98ProStockQueryActivity activity;

    ClearVolumeListener(Q98ProStockQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.usernameEdit.setText("");
    }
}
