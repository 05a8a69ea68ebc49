/*
 * Runs on the UI thread after a failed certificate update. It shows a toast made of the
 * update-failed text followed by pendingDetail, which UpdateResultListener sets just before
 * posting this task.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class UpdateFailureTask implements Runnable {
    final UpdateResultListener owner;

    UpdateFailureTask(UpdateResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastHelper.showToast(owner.owner.context,
            Quadetec.getAppContext().getString(ResourceIds2.ca_update_failed) + owner.owner.pendingDetail);
    }
}
