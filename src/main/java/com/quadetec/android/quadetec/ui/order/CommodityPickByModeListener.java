/*
 * Opens the commodity selector for a market-wide pick. The selector's initial mode comes from the
 * static isUsMarket flag: 11 for the US market and 14 otherwise.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;

class CommodityPickByModeListener implements View.OnClickListener {

    final OrderSubmitActivity activity;

    CommodityPickByModeListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.selectorPending = false;
        // Both branches call prepareMarketSelection and launch the same activity, and only the
        // mode value differs, so any change to the launch steps belongs in both.
        if (!OrderSubmitActivity.isUsMarket) {
            CommoditySelectorView.initialMode = 14;
            Commodityselector.prepareMarketSelection();
            Intent intent = new Intent();
            intent.setClass(activity, Commodityselector.class);
            activity.startActivity(intent);
        } else {
            CommoditySelectorView.initialMode = 11;
            Commodityselector.prepareMarketSelection();
            Intent intent = new Intent();
            intent.setClass(activity, Commodityselector.class);
            activity.startActivity(intent);
        }
    }

}
