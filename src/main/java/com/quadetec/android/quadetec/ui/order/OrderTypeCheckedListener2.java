/*
 * Tracks the buy/sell radio group on the submit screen. A buy check stores 0 in buySell, a sell
 * check stores 1, and selectBuySell is then called with the result. An id matching neither radio
 * keeps the old value but still makes that call.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.RadioGroup;

class OrderTypeCheckedListener2 implements RadioGroup.OnCheckedChangeListener {
    OrderTypeCheckedListener2(Q98ProStockSubmitActivity activity) { this.activity = activity; }

    final Q98ProStockSubmitActivity activity;

    public void onCheckedChanged(RadioGroup radio, int which)
    {
        if (which == activity.buyRadio.getId())
            activity.buySell = 0;
        else if (which == activity.sellRadio.getId())
            activity.buySell = 1;
        Q98ProStockSubmitActivity.selectBuySell(activity, activity.buySell);
    }
}
