/*
 * Background poller started by CandlestickView.showProgress. It checks eq_paser.running about once
 * a second, then posts the outcome to the UI thread: the error path if the flag is still set, the
 * done path otherwise.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class SearchWaiter implements Runnable {
    final CandlestickView owner;

    SearchWaiter(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Wait up to 60 seconds for the running search to finish
        int waited = 0;
        while (true) {
            if ((waited >= 60) || (!eq_paser.running))
                break;

            try {
                Thread.sleep(1000L);
                waited++;
            } catch (Exception e) {
                e.printStackTrace();
                // An interrupt ends the wait early, and the outcome then depends on the flag at
                // that moment.
                break;
            }
        }
        if (eq_paser.running)
        	this.owner.activity.runOnUiThread(new SearchErrorRunnable(this));
        else
        	this.owner.activity.runOnUiThread(new SearchDoneRunnable(this));
    }
}
