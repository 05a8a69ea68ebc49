package com.quadetec.android.quadetec.ui.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed stock id, upper-cased, as the stock order screen's last input; the change-stock
 * button then searches it.
 */
class StockIdWatcher implements TextWatcher {
    final Q98StockSubmitActivity activity;
    final Q98ProStockSubmitActivity proActivity;

    StockIdWatcher(Q98StockSubmitActivity activity) {
        this.activity = activity;
        this.proActivity = null;
    }

    StockIdWatcher(Q98ProStockSubmitActivity activity) {
        this.activity = null;
        this.proActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity != null) {
            activity.lastInput = s.toString().toUpperCase();
        }
    }
}
