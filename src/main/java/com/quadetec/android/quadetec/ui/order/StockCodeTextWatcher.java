/*
 * Watches the stock code field, and only the after-change hook does any work. Every edit disables
 * the submit control and sets the static StockRecord item listener and CommodityData clear
 * listener to null. This detaches whatever was registered there for the previously entered code.
 */
package com.quadetec.android.quadetec.ui.order;

import android.text.Editable;
import android.text.TextWatcher;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class StockCodeTextWatcher implements TextWatcher {
    final OrderSubmitActivity activity;

    StockCodeTextWatcher(OrderSubmitActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This runs on every change, even when the text ends up the same, so the submit control
        // stays disabled until other code enables it again.
        activity.setSubmitEnabled(false);
        StockRecord.setItemListener((ItemUpdatedListener) null);
        CommodityData.setClearListener((CompletionListener) null);
    }
}
