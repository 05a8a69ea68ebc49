/*
 * Timeout for related news loading, run off the UI thread. It waits in one-second steps while the
 * screen is loading and the client is logged in, for at most 15 seconds. An interrupt restores the
 * flag and ends the wait. Afterwards it either cancels the pending load, or closes the screen with
 * a network error when the client is logged out.
 */
package com.quadetec.android.quadetec.ui.news;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.news.NewsCache2;

class RelatedNewsWaitTask implements Runnable {
    final RelatedNewsCommodity commodity;
    /**
     * Starts at 15 and drops by one per completed sleep; reaching 0 ends the wait.
     */
    int secondsLeft; // Seconds

    RelatedNewsWaitTask(RelatedNewsCommodity newscommodity) {
        commodity = newscommodity;
        secondsLeft = 15;
    }

    @Override
    public void run() {
        while (secondsLeft != 0 && commodity.loading && Client.isLoggedIn()) {
            try {
                Thread.sleep(1000L);
                secondsLeft--;
                Log.d("newsLoading(Second)", "" + secondsLeft);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (commodity.loading) {
            // A load still running in the cache only has its flag cleared. Otherwise the dialog is
            // closed, the listener detached and the screen's waitTask runs on the UI thread.
            if (NewsCache2.loading) {
                NewsCache2.loading = false;
            } else {
                commodity.loading = false;
                commodity.loadingDialog.dismiss();
                NewsCache2.setRefreshListener(null);
                commodity.runOnUiThread(commodity.waitTask);
            }
        }
        // Checked even after a normal finish, so a logout during loading always shows the error
        // and closes the screen.
        if (!Client.isLoggedIn()) {
            commodity.runOnUiThread(new RelatedNetworkErrorNotifier(this));
            commodity.finish();
        }
    }
}
