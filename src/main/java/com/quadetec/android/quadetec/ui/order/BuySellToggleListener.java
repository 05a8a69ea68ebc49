/*
 * Does the same toggle as the second-leg listener, but for the first leg: each click swaps
 * activity.buySell between BUY and SELL, labels ButtonBuySell1 with the new side and then calls
 * updateDisplay so that dependent views follow.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class BuySellToggleListener implements View.OnClickListener {

    final OrderSubmitActivity activity;

    BuySellToggleListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Button buySellButton = (Button) activity.findViewById(ViewIds.ButtonBuySell1);
        if (activity.buySell == Side.BUY) {
            buySellButton.setText(Quadetec.getAppContext().getString(ResourceIds2.sell));
            activity.buySell = Side.SELL;
        } else {
            buySellButton.setText(Quadetec.getAppContext().getString(ResourceIds2.buy));
            activity.buySell = Side.BUY;
        }
        // The redraw runs after the field is written, so it sees the new side.
        activity.updateDisplay();

    }

}
