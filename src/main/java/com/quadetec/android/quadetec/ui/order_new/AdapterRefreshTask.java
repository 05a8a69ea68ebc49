/*
 * Runnable that makes the login activity's account adapter redraw its rows; wrapping the call lets
 * it be posted to the UI thread after the account list changes.
 */
package com.quadetec.android.quadetec.ui.order_new;

class AdapterRefreshTask implements Runnable {
    final Q98MulitpleLoginActivity owner;

    AdapterRefreshTask(Q98MulitpleLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.accountAdapter.notifyDataSetChanged();
    }
}
