/*
 * Dialog item handler that turns a two-way choice into a call on the editor activity and then
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final eq_editorActivity outer;

    ChoiceDialogListener(eq_editorActivity eq_editoractivity) {
        this.outer = eq_editoractivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Item 0 starts a new search and item 1 opens the saved results; any other id only closes
        // the dialog.
        switch (id) {
            case 0:
                this.outer.startSearch();
                break;
            case 1:
                this.outer.openResults();
                break;
        }
        // Runs for every id, so the dialog closes after either action has started.
        dialog.cancel();
    }
}
