/*
 * Receives the result code of a password change. It marks the connection screen as connecting,
 * dismisses the progress dialog from a separate thread, and posts PasswordChangeResult to the UI
 * thread to show the outcome.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.client.CodeListener;

class ServerResultHandler implements CodeListener {

    final PasswordChangeClickListener owner;

    ServerResultHandler(PasswordChangeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCode(final int code) {
        owner.connection.connecting = true;
        new DismissDialogThread(ServerResultHandler.this, code).start();
        owner.connection.runOnUiThread(new PasswordChangeResult(ServerResultHandler.this, code));
    }
}
