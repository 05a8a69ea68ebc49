/*
 * Runnable that discards cached dialogs 200 and 300 and shows dialog 200 built again, so no stale
 * copy of either remains.
 */
package com.quadetec.android.quadetec.ui.order_new;

class ShowLoginDialogsTask implements Runnable {
    final Q98MulitpleLoginActivity owner;

    ShowLoginDialogsTask(Q98MulitpleLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.removeDialog(200);
        this.owner.removeDialog(300);
        this.owner.showDialog(200);
    }
}
