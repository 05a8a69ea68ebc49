/*
 * Thread that closes the password-change progress dialog after a result code arrives; the finally
 * block dismisses it whatever the code, so codes other than 0 and 1 close it too.
 */
package com.quadetec.android.quadetec.ui.setting;

class DismissDialogThread extends Thread {

    final ServerResultHandler owner;
    private final int action;

    DismissDialogThread(ServerResultHandler owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            if (this.action == 1 || this.action == 0) {
                this.owner.owner.connection.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.owner.owner.connection.progressDialog.dismiss();
        }
    }
}
