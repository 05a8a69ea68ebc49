/*
 * Exit button for the Q98F error dialog. It brings the main Quadetec activity forward with
 * CLEAR_TOP and SINGLE_TOP, which reuses an instance already on the stack and removes screens
 * above it. It does not call finish itself.
 */
package com.quadetec.android.q98.ui.register;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;

class ExitHomeDialogListener implements DialogInterface.OnClickListener {
    final ActivityLogin login;

    ExitHomeDialogListener(final ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(login.activity, Quadetec.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        login.startActivity(i);
    }

}
