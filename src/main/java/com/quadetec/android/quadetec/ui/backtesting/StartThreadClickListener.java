/*
 * OK-button handler that runs the shared loadRunnable on a new thread for every click, which keeps
 * the backtest request off the UI thread.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

class StartThreadClickListener implements View.OnClickListener {
    StartThreadClickListener(BackTestingRange2 box01) {
        range = box01;
    }

    @Override
    public void onClick(View view) {
        new Thread(range.loadRunnable).start();
    }

    final BackTestingRange2 range;
}
