package com.quadetec.android.quadetec.ui.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the futures order price in step with the price field (as VolumeTextWatcher does for the
 * foreign order screen); text that is not a number leaves the last price.
 */
class PriceTextWatcher implements TextWatcher {
    final Q98FutureSubmitActivity activity;

    PriceTextWatcher(Q98FutureSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            activity.price = Float.parseFloat(s.toString());
        } catch (NumberFormatException e) {
        }
    }
}
