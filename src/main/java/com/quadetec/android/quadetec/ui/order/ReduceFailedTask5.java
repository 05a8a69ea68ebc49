/*
 * Toasts the reduce-failed text with the callback's message appended directly, with no separator;
 * OrderOperationCallback posts it for operation 2 when success is false.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceFailedTask5 implements Runnable {
    final OrderOperationCallback owner;
    private final String message;

    ReduceFailedTask5(OrderOperationCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        ToastHelper.showToast(this.owner.activity.context, this.owner.activity.getResources().getString(ResourceIds2.Reduce_failed) + this.message);
    }
}
