/*
 * Reloads the currently selected portfolio into Candlestick_Result_Activity when a string result
 * arrives; the string itself is not used.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.portfolio2.StringCallback;

class RefreshListener implements StringCallback {
    final Candlestick_Result_Activity activity;

    RefreshListener(Candlestick_Result_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String type) {
        activity.loadPortfolioItems(activity.portfolioIndex);
    }
}
