/*
 * Dialog button handler that cancels its dialog whichever button is pressed.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final eq_editorActivity outer;

    DismissDialogListener2(eq_editorActivity eq_editoractivity) {
        this.outer = eq_editoractivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Uses cancel(), so a cancel listener on the dialog still runs.
        dialog.cancel();
    }
}
