/*
 * Opens the commodity selector screen in initial mode 6, after clearing the activity's
 * selectorPending flag and preparing a plain selection.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;

class CommodityPickAltListener implements View.OnClickListener {

    final OrderSubmitActivity activity;

    CommodityPickAltListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.selectorPending = false;
        // The static mode and the prepared selection are both set before startActivity, so they
        // are already in place when the selector is launched.
        CommoditySelectorView.initialMode = 6;
        Commodityselector.prepareSelection();
        Intent intent = new Intent();
        intent.setClass(activity, Commodityselector.class);
        activity.startActivity(intent);

    }

}
