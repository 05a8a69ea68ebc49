/*
 * Stop-button handler for a running parse: it marks the search abandoned and clears the shared
 * parser flag, so ParseWaitRunnable stops waiting without a timeout and late results are ignored.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class StopParseDialogListener implements DialogInterface.OnClickListener {
    final eq_editorActivity outer;

    StopParseDialogListener(eq_editorActivity eq_editoractivity) {
        this.outer = eq_editoractivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Same reset as ParseTimeoutRunnable, but without the server-error message.
        this.outer.searchId = -1;
        eq_paser.running = false;
        // dismiss() closes the dialog without running its cancel listener.
        dialog.dismiss();
    }
}
