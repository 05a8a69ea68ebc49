/*
 * Toasts the delete-failed text with the callback's message appended directly, with no separator;
 * OrderOperationCallback posts it for operation 1 when success is false.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteFailedTask4 implements Runnable {
    final OrderOperationCallback owner;
    private final String message;

    DeleteFailedTask4(OrderOperationCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        ToastHelper.showToast(this.owner.activity.context, this.owner.activity.getResources().getString(ResourceIds2.Delete_failed) + this.message);
    }
}
