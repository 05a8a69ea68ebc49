/*
 * Handles a tap in the action-type list by dismissing the dialog and writing an action code for
 * the bound symbol through the activity's notifyDb. The code written depends on the activity's
 * current actionType.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.content.DialogInterface;

class ActionChoiceListener implements DialogInterface.OnClickListener {
    final ActionMenuActivity activity;
    private final String symbol;

    ActionChoiceListener(final ActionMenuActivity activity, String symbol) {
        this.activity = activity;
        this.symbol = symbol;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With actionType 0 (no stored row) index 0 writes 1 and any other index writes 2. Types 1
        // and 2 write the opposite code whatever was tapped, and any other type writes nothing.
        if (activity.actionType == 0) {
            activity.notifyDb.setAction(this.symbol, which == 0 ? 1 : 2);
        } else if (activity.actionType == 1) {
            activity.notifyDb.setAction(this.symbol, 2);
        } else if (activity.actionType == 2) {
            activity.notifyDb.setAction(this.symbol, 1);
        }
    }


}
