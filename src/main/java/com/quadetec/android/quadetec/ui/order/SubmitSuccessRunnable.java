package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Shows the order-success toast; OrderSubmitCallback4 runs it on the UI thread just before it
 * finishes the activity.
 */
class SubmitSuccessRunnable implements Runnable {
    final OrderSubmitCallback4 outer;
    
    SubmitSuccessRunnable(
        OrderSubmitCallback4 outer
    ) {
        this.outer = outer;
    }

    
    @Override
    public void run() {
        ToastHelper.showToast(this.outer.activity.hostActivity, this.outer.activity.getResources().getString(ResourceIds2.order_success));
    }
}
