/*
 * Logs the user out from the OK button of a MessageDialogTask dialog. It marks that registration
 * is needed, blanks the saved account and password, opens ActivityLogin with the back stack
 * cleared, and ends the process. The button index is not checked, so any button wired to this
 * listener logs out.
 */
package com.quadetec.android.quadetec;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.q98.ui.register.ActivityLogin;

class LogoutClickListener implements android.content.DialogInterface.OnClickListener
{
    private final Activity activity;
    final MessageDialogTask parent;

    LogoutClickListener(MessageDialogTask messagedialogtask1, Activity activity1)
    {
        super();
        parent = messagedialogtask1;
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        com.quadetec.android.quadetec.data.format.AppPreferences.getInstance(com.quadetec.android.quadetec.Quadetec.getAppContext()).setNeedToRegister(true);
        com.quadetec.android.quadetec.data.format.LocalDataFiles.saveAccount("");
        com.quadetec.android.quadetec.data.format.LocalDataFiles.savePassword("");
        activity.startActivity((new Intent(com.quadetec.android.quadetec.Quadetec.getAppContext(), ActivityLogin.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // System.exit runs right after startActivity, so the process ends at once; the saved
        // account and password are already blank by then.
        System.exit(0);
    }
}
