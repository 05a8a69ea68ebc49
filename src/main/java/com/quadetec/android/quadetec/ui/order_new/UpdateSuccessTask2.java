/*
 * Runs on the UI thread after a successful certificate update and shows the update-success text as
 * a toast.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class UpdateSuccessTask2 implements Runnable {
    final UpdateResultListener owner;

    UpdateSuccessTask2(UpdateResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastHelper.showToastById(owner.owner.context, ResourceIds2.ca_update_success);
    }
}
