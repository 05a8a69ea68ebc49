package com.quadetec.android.quadetec.ui.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the foreign order price in step with the price field; text that is not a number leaves
 * the last price.
 */
class VolumeTextWatcher implements TextWatcher {
    final Q98DuplicatedSubmitActivity activity;

    VolumeTextWatcher(Q98DuplicatedSubmitActivity activity) {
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
            activity.orderPrice = Float.parseFloat(s.toString());
        } catch (NumberFormatException e) {
        }
    }
}
