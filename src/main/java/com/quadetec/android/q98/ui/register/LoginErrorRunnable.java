/*
 * Runs on the UI thread after a login response and shows an error. It then updates the stored
 * registration flag and account according to the result code.
 */
package com.quadetec.android.q98.ui.register;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

class LoginErrorRunnable implements Runnable {
    final LoginResponseCallback outer;
    private final int code;
    private final String message;

    LoginErrorRunnable(LoginResponseCallback loginResponseCallback, int code, String message) {
        this.outer = loginResponseCallback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Without V2, code 4 shows the error and marks registration as required; other codes only
        // show the error.
        if (!Quadetec.isV2()) {
            if (code == 4) {
                outer.login.showError(message, code);
                AppPreferences.getInstance(outer.login).setNeedToRegister(true);
            } else {
                outer.login.showError(message, code);
            }
        } else {
            // With V2, it reconnects through the account manager. It skips the dialog for code 402
            // or an empty message and always marks registration as required.
            Client.getAccountManager().connect();
            if (code != 402 && !message.equals("")) {
                outer.login.showError(message, code);
            }

            AppPreferences.getInstance(outer.login).setNeedToRegister(true);
        }

        // Codes 402 and 4 keep the stored pay account and every other code clears it. The saved
        // account file is emptied for every code; for example, code 4 keeps the pay account but
        // still clears the file.
        if (code != 402 && code != 4)
            AppPreferences.getInstance(outer.login).setPayAccount("");
        LocalDataFiles.saveAccount("");
    }
}
