/*
 * OK-button handler for the user-id dialog; its body is empty because an AlertDialog button
 * already dismisses the dialog after the click.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class DismissClickListener implements
        android.content.DialogInterface.OnClickListener {

    final UnrestrictedInfoClickListener owner;

    DismissClickListener(UnrestrictedInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
