/*
 * After account management succeeds, shows a success toast and replaces the order screen's
 * preferences with a new screen built for the static Q98Order.pageType.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class AccountManageSuccessRunnable implements Runnable {
    final AccountManageResultListener owner;

    AccountManageSuccessRunnable(AccountManageResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        ToastHelper.showToastById(this.owner.owner, ResourceIds2.acc_manage_succeed);
        this.owner.owner.setPreferenceScreen(this.owner.owner.buildPreferenceScreen(Q98Order.pageType));
    }
}
