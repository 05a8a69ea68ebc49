package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ValueSelectListener;

/**
 * Receives a value chosen from a picker and makes it the order price, both in priceValue and in
 * the price field.
 */
class FloatInputCallback implements ValueSelectListener {
    final Q98ProFutureSubmitActivity activity;
    
    FloatInputCallback(
        Q98ProFutureSubmitActivity activity
    ) {
        this.activity = activity;
    }

    
    @Override
    public void onValueSelected(
        int positionIndex,
        String value
    ) {
        // On bad text, priceValue becomes 0 and the field keeps its old text, so the two can
        // disagree until the field is parsed again.
        try {
            this.activity.priceValue = Float.parseFloat(value);
        } catch (Exception e) {
            this.activity.priceValue = 0.0F;
            return;
        }
        this.activity.priceEdit.setText(value);
    }
}
