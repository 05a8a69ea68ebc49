/*
 * Background watchdog started by requeryTrend. It checks eq_paser.running once per second and, if
 * the search is still marked running when polling stops, posts TrendServerErrorTask to the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class TrendWaitTask implements Runnable {

    public void run() {
        int count = 0;

        // wait up to 60 seconds for the screener to finish
        do {
            if(count >= 60 || !eq_paser.running)
                break;
            try {
                Thread.sleep(1000L);
                count++;
            } catch(Exception e) {
                e.printStackTrace();
                // An interruption or other exception during the sleep ends the wait early; the
                // running check below still applies.
                break;
            }
        } while(true);

        if(eq_paser.running)
            owner.runOnUiThread(new TrendServerErrorTask(this));
    }

    final TrendListActivity owner;

    TrendWaitTask(TrendListActivity activity) {
        owner = activity;
    }
}
