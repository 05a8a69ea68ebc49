/*
 * Dismisses Q98Order's loading dialog if it is showing. It then checks the LoginManager primary,
 * secondary and tertiary entry lists and selects index 0 in UserInfoStore for each list that is
 * non-empty.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

class RefreshDataRunnable implements Runnable {
    final Q98Order owner;

    RefreshDataRunnable(Q98Order order) {
        this.owner = order;
    }

    @Override
    public void run() {
        if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
            this.owner.progressDialog.dismiss();
        }
        // Each list is checked separately, so an empty list leaves its selection unchanged instead
        // of selecting an entry that does not exist.
        if (LoginManager.getInstance().getPrimaryEntries().size() > 0) {
            UserInfoStore.selectOrderAccount(0);
        }
        if (LoginManager.getInstance().getSecondaryEntries().size() > 0) {
            UserInfoStore.selectAccount(0);
        }
        if (LoginManager.getInstance().getTertiaryEntries().size() > 0) {
            UserInfoStore.selectExtraAccount(0);
        }
    }
}
