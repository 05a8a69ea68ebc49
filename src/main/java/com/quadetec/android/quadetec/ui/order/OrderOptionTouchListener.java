/*
 * Feeds a touched cell's text into OrderOptionInfo's price field and resets the static
 * TradeManagementActivity.priceEdited flag.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;

class OrderOptionTouchListener implements View.OnTouchListener {
    final OrderOptionInfo info;

    OrderOptionTouchListener(OrderOptionInfo optionInfo) {
        this.info = optionInfo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The flag is cleared on every touch, even when the text is not numeric.
        TradeManagementActivity.priceEdited = false;
        // Only numeric cell text is copied into the price field
        try {
            // For example, "12.50" is copied, while empty or non-numeric text throws and skips the
            // copy.
            Float.valueOf(((TextView) v).getText().toString());
        } catch (Exception e) {
            return false;
        }
        this.info.priceEdit.setText(((TextView) v).getText().toString());
        // Returning false leaves the event unconsumed, so any other handling of the touch still
        // runs.
        return false;
    }
}
