/*
 * Runs on the UI thread when a search is still flagged as running after the wait. It abandons the
 * search, shows a server error toast and closes the progress dialog.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.resources.ResourceIds2;

class SearchErrorRunnable implements Runnable {
    final SearchWaiter owner;

    SearchErrorRunnable(SearchWaiter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Returns the timestamp to its value from before any search.
        this.owner.owner.timestamp = -1;

        // Clears the shared flag that SearchWaiter polls.
        eq_paser.running = false;
        
        ToastHelper
                .showToast(
                        this.owner.owner.context,
                        this.owner.owner.context.getResources().getString(ResourceIds2.server_respond_error));

        this.owner.owner.loadingDialog.cancel();
    }
}
