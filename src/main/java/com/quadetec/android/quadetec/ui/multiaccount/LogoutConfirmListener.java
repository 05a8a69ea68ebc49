/*
 * Performs the logout once the user confirms in the dialog. It blanks the stored email and account
 * type, deletes the saved multi-login file, disconnects the account manager and closes any active
 * Facebook SDK session along with its token. It then calls Client.logout, returns to the Quadetec
 * activity and finishes the setup screen.
 */
package com.quadetec.android.quadetec.ui.multiaccount;

import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.Session;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;

import java.io.File;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parentListener;

    LogoutConfirmListener(LogoutClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.getInstance(parentListener.activity.activity).setEmail("");
        AppPreferences.getInstance(parentListener.activity.activity).setAccountType("");
        // getFileStreamPath resolves the name inside the app's private files directory, and the
        // file is deleted only when it exists.
        File accountFile = parentListener.activity.activity.getFileStreamPath("multi_login_auth.xml");
        final boolean accountFileExist = accountFile.exists();
        if (accountFileExist) accountFile.delete();
        Client.getAccountManager().disconnect();
        if (Session.getActiveSession() != null) Session.getActiveSession().closeAndClearTokenInformation();
        Client.logout();

        final Intent intent = new Intent(parentListener.activity.activity, Quadetec.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        parentListener.activity.startActivity(intent);

        // Starting Quadetec first and then finishing takes the setup screen off the back stack.
        parentListener.activity.finish();
    }
}
