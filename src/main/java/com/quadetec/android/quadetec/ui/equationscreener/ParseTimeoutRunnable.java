/*
 * Gives up on a search that ParseWaitRunnable has seen run for too long. On the UI thread it
 * resets the activity's search state and the shared parser flag, tells the user the server did not
 * respond, and closes the search dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ParseTimeoutRunnable implements Runnable {
    final ParseWaitRunnable outer;

    ParseTimeoutRunnable(ParseWaitRunnable parseWaitRunnable) {
        this.outer = parseWaitRunnable;
    }

    @Override
    public void run() {
        // With searchId at -1, QueryResultCallback ignores any late result that carries the old
        // search ordinal.
        this.outer.outer.searchId = -1;
        eq_paser.running = false;
        ToastHelper.showToast(this.outer.outer.context, this.outer.outer.getResources().getString(ResourceIds2.server_respond_error));
        // Closed last, after the state is reset, so nothing that reacts to the cancel still sees
        // the search as running.
        this.outer.outer.searchDialog.cancel();
    }
}
