/*
 * OK handler for the failed-change alert: reaches the connection screen through
 * PasswordChangeResult, ServerResultHandler and PasswordChangeClickListener, and empties the
 * confirm and new password fields.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class PasswordFailClickListener implements DialogInterface.OnClickListener {

    final PasswordChangeResult owner;

    PasswordFailClickListener(PasswordChangeResult owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.owner.connection.recheckPwdInput.setText("");
        this.owner.owner.owner.connection.newPwdInput.setText("");
    }
}
