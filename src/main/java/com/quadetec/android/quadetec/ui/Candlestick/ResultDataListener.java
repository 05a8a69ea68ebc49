/*
 * Only a true flag does any work; a false call leaves the screen unchanged.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.portfolio2.BooleanCallback;

// Reloads the current portfolio and refreshes the result grid when portfolio data changes
class ResultDataListener implements BooleanCallback {
    final Candlestick_Result_Activity activity;

    ResultDataListener(Candlestick_Result_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean initial) {
        if(initial) {
            activity.loadPortfolioItems(activity.portfolioIndex);
            activity.resultAdapter.notifyDataSetChanged();
            if(activity.lastSymbol != null) {
                // The toast is posted through runOnUiThread, so it shows even when this callback
                // runs on another thread, and only when lastSymbol is set.
                activity.runOnUiThread(new RemovePortfolioTipRunnable(this));
            }
        }
    }
}
