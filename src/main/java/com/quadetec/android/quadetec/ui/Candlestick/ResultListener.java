/*
 * Passes screener results to the owner only when their timestamp matches owner.timestamp, so
 * results from a cancelled or superseded search are dropped. The error message toast is posted to
 * the UI thread whatever thread delivers the result.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;

import java.util.List;

class ResultListener implements EquationResultListener {
    final CandlestickView owner;

    ResultListener(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultType, int timestamp, int type, int errorIndex, List list, String errorMsg) {
        if (owner.timestamp == timestamp) {
            owner.onSearchFinished(resultType, type, errorIndex, list, owner.typeMode);
            owner.activity.runOnUiThread(new ToastRunnable(this, errorMsg));
        }
    }
}
