/*
 * OK handler of the result dialog: with a positive index it opens the result activity for the
 * stored group, flag and list. The dialog is then closed in every case.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

class RetryClickListener implements DialogInterface.OnClickListener {
    private final boolean isError;
    private final List results;
    private final int index, mode;
    final ResultDialogRunnable owner;

    RetryClickListener(ResultDialogRunnable owner, int i, int typeGroup, boolean isTypeMode, List list) {
        this.owner = owner;
        index = i;
        mode = typeGroup;
        isError = isTypeMode;
        results = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored list must be an ArrayList, or the cast fails.
        if (index > 0)
            owner.owner.openResultActivity(mode, isError, index, (ArrayList) results);
        dialog.cancel();
    }
}
