/*
 * Exit button for ActivityLogin's error dialog on editions other than Q98F.
 */
package com.quadetec.android.q98.ui.register;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;

/**
 * Q98S/QuadetecFs mark registration as required and close the login screen. Other editions return
 * to the main screen.
 */
class ExitOnFailureDialogListener implements DialogInterface.OnClickListener {

    final ActivityLogin login;

    ExitOnFailureDialogListener(final ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (Quadetec.isQ98S() || Quadetec.isQuadetecFs()) {
            // Setting the flag before finishing means that, on its next start, ActivityRegister's
            // onStart sees registration as required and does not close itself.
            AppPreferences.getInstance(login).setNeedToRegister(true);
            login.activity.finish();
        } else {
            Intent i = new Intent(login.activity, Quadetec.class);
            // CLEAR_TOP with SINGLE_TOP reuses a main screen already on the stack rather than
            // creating a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            login.startActivity(i);
        }
    }

}
