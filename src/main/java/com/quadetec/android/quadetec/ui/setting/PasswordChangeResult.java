/*
 * Runs on the UI thread after a password change returns its code and shows the outcome on the
 * connection screen. Code 1 saves the SHA-256 of the trimmed confirmed password to Password.dat
 * and shows a success alert whose OK goes to PasswordSavedClickListener. Code 0 shows a failure
 * alert whose OK clears the entry fields, and any other code shows nothing.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.CryptoUtil;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.resources.ResourceIds2;

class PasswordChangeResult implements Runnable {

    final ServerResultHandler owner;
    private final int action;

    PasswordChangeResult(ServerResultHandler owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        if (this.action == 1) {
            // The text is trimmed before hashing, so " abc " is stored as the hash of "abc".
            byte[] temp = CryptoUtil.sha256(this.owner.owner.connection.recheckPwdInput.getText().toString().trim());
            LocalDataFiles.writeBytesFile(Quadetec.getAppContext(), "Password.dat", temp);
            new AlertDialog.Builder(this.owner.owner.connection)
                    .setTitle(ResourceIds2.settingConnection_password_changeSussess)
                    .setPositiveButton(ResourceIds2.ok_btn, new PasswordSavedClickListener(PasswordChangeResult.this)).create().show();
        }
        if (this.action == 0) {
            new AlertDialog.Builder(this.owner.owner.connection)
                    .setTitle(ResourceIds2.settingConnection_password_changeFail)
                    .setPositiveButton(ResourceIds2.ok_btn, new PasswordFailClickListener(PasswordChangeResult.this)).create().show();
        }
    }
}
