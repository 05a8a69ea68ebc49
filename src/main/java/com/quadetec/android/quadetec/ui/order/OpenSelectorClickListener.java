/*
 * Opens the commodity selector screen from the order form. Before starting it, the listener clears
 * activity.pickerPending, sets the selector view's static initial mode to 10 and resets the
 * selector's shared state, so all of this is in place when the new screen is launched.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;

class OpenSelectorClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    OpenSelectorClickListener(OrderSubmitActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void onClick(View v) {
        activity.pickerPending = false;
        CommoditySelectorView.initialMode = 10;
        Commodityselector.resetState();
        Intent intent = new Intent();
        intent.setClass(activity, Commodityselector.class);
        activity.startActivity(intent);
    }
}
