/*
 * Turns each change of the buy/sell radio group into the activity's buySellSide field, then has
 * the activity apply that side.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.RadioGroup;

/**
 * Buy/sell radio buttons: 0 buy, 1 sell; the form colour follows.
 */
class BuySellCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final Q98StockSubmitActivity activity;

    BuySellCheckedListener(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.buyRadio.getId()) {
            activity.buySellSide = 0;
        } else if (checkedId == activity.sellRadio.getId()) {
            activity.buySellSide = 1;
        }
        // An id matching neither button leaves buySellSide as it was, so the previous side is
        // applied again.
        activity.setBuySellSide(activity.buySellSide);
    }
}
