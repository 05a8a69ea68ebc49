/*
 * Background step that reloads the condition tags, then posts a UI refresh that cancels the given
 * progress dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;

class SearchRunnable implements Runnable {
    final equationscreener screener;
    private final LoadingDialog progressDialog;

    SearchRunnable(equationscreener equationscreener, LoadingDialog loadingdialog) {
        super();
        this.screener = equationscreener;
        this.progressDialog = loadingdialog;
    }

    @Override
    public void run() {
        // Tags are loaded only for market type 0. Any other type goes straight to the UI refresh
        // with the tags unchanged.
        switch (eq_market.marketType) {
            case 0:
                this.screener.conditionStore.loadTags(this.screener);
                break;

            default:
                break;
        }
        // The refresh is posted in all cases, so the progress dialog is cancelled even when
        // nothing was loaded.
        this.screener.runOnUiThread(new UiRefreshRunnable(this,progressDialog));
    }
}
