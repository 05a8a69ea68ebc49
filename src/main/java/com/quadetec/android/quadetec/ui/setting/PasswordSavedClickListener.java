/*
 * OK handler for the successful-change alert: puts the confirmed password into the password field
 * and defaultPassword, rewrites its SHA-256 to Password.dat, clears all three password inputs,
 * then logs the client out and reconnects.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.CryptoUtil;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

class PasswordSavedClickListener implements DialogInterface.OnClickListener {

    final PasswordChangeResult owner;

    PasswordSavedClickListener(PasswordChangeResult owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every read of recheckPwdInput must come before it is cleared below; otherwise the saved
        // value and the hash would come from an empty string.
        this.owner.owner.owner.connection.pwdInput.setText(this.owner.owner.owner.connection.recheckPwdInput.getText().toString());
        this.owner.owner.owner.connection.defaultPassword = this.owner.owner.owner.connection.recheckPwdInput.getText().toString();
        byte[] temp = CryptoUtil.sha256(this.owner.owner.owner.connection.recheckPwdInput.getText().toString().trim());
        LocalDataFiles.writeBytesFile(Quadetec.getAppContext(), "Password.dat", temp);
        this.owner.owner.owner.connection.recheckPwdInput.setText("");
        this.owner.owner.owner.connection.newPwdInput.setText("");
        this.owner.owner.owner.connection.oldPwdInput.setText("");
        Client.logout();
        Client.connect();
    }
}
