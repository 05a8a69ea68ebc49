/*
 * Takes a value chosen in a value selector as the order price; a value that parses is stored as a
 * float and copied into the price field.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ValueSelectListener;

class PriceInputListener implements ValueSelectListener {
    final Q98ProStockSubmitActivity activity;

    PriceInputListener(Q98ProStockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int code, String value) {
        // Null or non-numeric input sets the price to 0 and returns without touching the field,
        // which then still shows its earlier text.
        try {
            this.activity.price = Float.parseFloat(value);
        } catch (Exception ex) {
            this.activity.price = 0.0F;
            return;
        }
        this.activity.priceEdit.setText(value);
    }
}
