/*
 * Listener that StrategyBacktestClient calls with a backtest's outcome. On a result, applyResult
 * stores it into the shared settings, the result screen opens for the same tactic, the loading
 * dialog closes and the chosen range is saved. On an error, the code goes to ErrorMessageRunnable
 * on the UI thread.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;

import com.quadetec.android.quadetec.data.backtest.BackTestingListener;

import java.util.HashMap;
import java.util.List;

class RangeResultCallback implements BackTestingListener {
    RangeResultCallback(BackTestingRange2 box01) {
        range = box01;
        
    }

    @Override
    public void onResult(HashMap result, List mes) {
        range.applyResult(result,mes);
        final Intent intent = new Intent(range.activity,
                BackTestingResultV2.class);
        range.extrasBundle.putInt("Id", range.targetId);
        intent.putExtras(range.extrasBundle);
        range.startActivity(intent);
        range.progressDialog.cancel();
        // The chosen range is saved only after a successful result, never on error.
        range.requestBacktest(range.targetId);
    }

    @Override
    public void onError(int resultCode) {
        range.runOnUiThread(new ErrorMessageRunnable(this, resultCode));
    }

    final BackTestingRange2 range;
    

}
