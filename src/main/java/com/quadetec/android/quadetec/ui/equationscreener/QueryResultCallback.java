/*
 * Receives equation query results and sends each one either to the result path or to the error
 * path. Results tagged with another search ordinal are dropped, so stale or abandoned searches
 * have no effect. For a good result it locks the dialog, stores the data in the activity and posts
 * ResultUiRunnable to update the screen. A process id of 65534 posts QueryErrorRunnable instead.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import java.util.List;

import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;

class QueryResultCallback implements EquationResultListener {
    final eq_editorActivity outer;

    QueryResultCallback(eq_editorActivity eq_editoractivity) {
        this.outer = eq_editoractivity;
    }

    @Override
    public void onResult(int id, int totalOrdinal, int totalSub, int processId, List result, String msg) {
        // searchId is set to -1 on timeout or stop, so late results from an abandoned search fall
        // through here and are ignored.
        if (this.outer.searchId == totalOrdinal) {
            // 65534 marks a failed query; any other process id is treated as a result to store.
            if (65534 != processId) {
                // Once results start arriving the user can no longer back out of the dialog while
                // they are saved and shown.
                this.outer.searchDialog.setCancelable(false);
                this.outer.saveResults(id, totalSub, processId, result);
                this.outer.runOnUiThread(new ResultUiRunnable(this, id));
                return;
            }
            // Reached only for the 65534 error case of the current search; the UI update is posted
            // because the callback may not run on the UI thread.
            this.outer.runOnUiThread(new QueryErrorRunnable(this));
        }
    }
}
