/*
 * Dialog button handler that opens the results screen when there is something to show, and closes
 * the dialog in every case.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class RefreshDialogListener implements DialogInterface.OnClickListener {
    /**
     * Result count fixed when the dialog is built; a later change to the results does not affect
     * this handler.
     */
    private final int count;
    final eq_editorActivity outer;

    RefreshDialogListener(eq_editorActivity eq_editoractivity, int i) {
        this.outer = eq_editoractivity;
        this.count = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // With zero or a negative count the results screen is skipped and the dialog only closes.
        if (this.count > 0) {
            this.outer.openResults();
        }
        dialog.cancel();
    }
}
