/*
 * Click handler that ends the order flow by calling finishOrder on the activity, with no checks
 * first.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    SubmitClickListener(OrderSubmitActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void onClick(View view) {
        activity.finishOrder();
    }
}
