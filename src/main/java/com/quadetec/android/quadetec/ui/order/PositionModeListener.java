/*
 * Cycles the order's category on each click of ButtonOptionChan and relabels the button to match.
 * Normally the cycle runs NEW, CLOSE_POSITION, NEW; when adPending, interstitialAd or isFalseAq
 * reports true it runs NEW, CLOSE_POSITION, AUTO_TRADE, NEW. It reads the static reservation flag
 * that ReservationToggleListener sets, and it applies the same price lock from the category side.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class PositionModeListener implements View.OnClickListener {

    final OrderSubmitActivity activity;

    PositionModeListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Button optionChanButton = (Button) activity.findViewById(ViewIds.ButtonOptionChan);
        if (activity.orderCategory == OrderCategory.NEW) {
            // A close under reservation forces the FIXING price mode, selects the spinner's first
            // entry and locks the spinner; without reservation the spinner is unlocked.
            if (OrderSubmitActivity.reservation) {
                activity.priceMode = PriceMode.FIXING;
                activity.priceSpinner.setSelection(0);
                activity.priceSpinner.setEnabled(false);
            } else {
                activity.priceSpinner.setEnabled(true);
            }
            optionChanButton.setText(Quadetec.getAppContext().getString(ResourceIds2.CLOSE_POSITION));
            activity.orderCategory = OrderCategory.CLOSE_POSITION;
        } else {
            // Example: from CLOSE_POSITION with a flag set, this branch moves to AUTO_TRADE, and
            // the next click moves AUTO_TRADE to NEW; with no flag set, both categories go
            // straight to NEW.
            if (Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isFalseAq()) {
                if (activity.orderCategory == OrderCategory.AUTO_TRADE) {
                    activity.priceSpinner.setEnabled(true);
                    optionChanButton.setText(Quadetec.getAppContext().getString(ResourceIds2.NEW_POSITION));
                    activity.orderCategory = OrderCategory.NEW;
                } else {
                    activity.priceSpinner.setEnabled(true);
                    optionChanButton.setText(Quadetec.getAppContext().getString(ResourceIds2.auto));
                    activity.orderCategory = OrderCategory.AUTO_TRADE;
                }
                return;
            }
            activity.priceSpinner.setEnabled(true);
            optionChanButton.setText(Quadetec.getAppContext().getString(ResourceIds2.NEW_POSITION));
            activity.orderCategory = OrderCategory.NEW;
        }
    }

}
