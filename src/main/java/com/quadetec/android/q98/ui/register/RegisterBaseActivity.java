/*
 * Base for the register and login screens that limits their options menu.
 */
package com.quadetec.android.q98.ui.register;

import android.view.Menu;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;

public class RegisterBaseActivity extends ActionMenuActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The parent builds the menu only when the login type is 1, and this method returns false
        // in every case.
        if (Client.getLoginType() == 1)
            super.onCreateOptionsMenu(menu);

        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Returns true only when a saved account exists. LoginErrorRunnable clears that account
        // after a failed login.
        return !LocalDataFiles.getAccount().equals("");
    }

}
