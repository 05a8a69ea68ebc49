/*
 * Flips the second leg's side between BUY and SELL on each click. It writes the new side into the
 * activity's buySell2 field and puts the matching label on ButtonBuySell2, then asks the activity
 * to redraw.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class BuySellToggle2Listener implements View.OnClickListener {

    final OrderSubmitActivity activity;

    BuySellToggle2Listener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Button buySellButton = (Button) activity.findViewById(ViewIds.ButtonBuySell2);

        // Any side other than BUY, including an unset one, becomes BUY on this click.
        if (activity.buySell2 == Side.BUY) {
            buySellButton.setText(Quadetec.getAppContext().getString(ResourceIds2.sell));
            activity.buySell2 = Side.SELL;
        } else {
            buySellButton.setText(Quadetec.getAppContext().getString(ResourceIds2.buy));
            activity.buySell2 = Side.BUY;
        }
        activity.updateDisplay();

    }

}
