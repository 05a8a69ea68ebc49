/*
 * Dialog button handler whose onClick has an empty body, so pressing the button runs no code of
 * its own.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

/**
 * Dialog button listener that performs no action.
 */
class IgnoreClickListener implements DialogInterface.OnClickListener {
    
    final StopLossDialogOpener outer;
    
    IgnoreClickListener(StopLossDialogOpener outer) {
        this.outer = outer;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
