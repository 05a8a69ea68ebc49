/*
 * Dialog button handler that empties the confirm and new password fields on the connection screen,
 * reached through its PasswordChangeClickListener owner; the old password field is left as typed.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class ClearFieldsClickListener implements
        android.content.DialogInterface.OnClickListener {

    final PasswordChangeClickListener owner;

    ClearFieldsClickListener(PasswordChangeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.connection.recheckPwdInput.setText("");
        this.owner.connection.newPwdInput.setText("");
    }
}
