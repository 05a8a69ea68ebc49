package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ValueSelectListener;

/**
 * A price tapped in the quote panel becomes the order price; text that is not a number is ignored.
 */
class SubmitValueSelectListener implements ValueSelectListener {
    final Q98StockSubmitActivity activity;

    SubmitValueSelectListener(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int code, String value) {
        try {
            activity.orderPrice = Float.parseFloat(value);
        } catch (Exception ex) {
            return;
        }
        activity.amountText.setText(value);
    }
}
