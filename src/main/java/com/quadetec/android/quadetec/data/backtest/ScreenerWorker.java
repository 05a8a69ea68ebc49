/*
 * Runs on the thread started by Screener.loadStock. It sleeps about ten seconds, rechecks which
 * requested data has arrived by clearing stepDone slots, and recomputes the quote and bar flags.
 * It then hands the security to onDataReady, so the analysis and every listener callback run on
 * this thread.
 */
package com.quadetec.android.quadetec.data.backtest;

import java.util.ArrayList;

class ScreenerWorker implements Runnable {
    final Screener owner;

    ScreenerWorker(Screener screener) {
        this.owner = screener;
    }

    @Override
    public void run() {
        boolean ready = true;
        // Give the requested data ten seconds to arrive before checking it
        for (int i = 10; i > 0; i--) {
            try {
                Thread.sleep(1000L);
            } catch (Exception ex) {
            }
        }
        owner.mergedBars = new ArrayList();
        owner.mergedBars.addAll(owner.baseBars);
        owner.mergedBars.addAll(owner.compareBars);
        // This is the only recheck: anything still missing now stays pending for the run.
        Screener.verifyChipDataList(owner.mergedBars, owner.security);
        owner.mergedBars = null;
        Screener.stepDone[10] = owner.security.quoteHolder.getLastPrice() == 0.0f;
        Screener.stepDone[0] = owner.hasSignals() ? false : ready;
        owner.onDataReady(owner.security);
    }
}
