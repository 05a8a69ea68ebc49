/*
 * Load-complete callback that hands the activity's pollTask to the UI thread once loading
 * finishes.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class DataLoadedCallback implements CompletionListener {
    final ForeignInfoActivity outer;

    DataLoadedCallback(ForeignInfoActivity foreignInfoActivity) {
        this.outer = foreignInfoActivity;
    }

    @Override
    public void onComplete() {
        // Posts the task object kept in the activity, so the same Runnable runs each time loading
        // completes.
        this.outer.runOnUiThread(this.outer.pollTask);
    }
}
