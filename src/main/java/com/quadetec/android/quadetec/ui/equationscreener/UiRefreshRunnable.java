/*
 * UI-thread end of SearchRunnable. It rebuilds the condition data, redraws the list and closes the
 * progress dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;

class UiRefreshRunnable implements Runnable {
    final SearchRunnable searchRunnable;
    private final LoadingDialog progressDialog;

    UiRefreshRunnable(SearchRunnable searchrunnable, LoadingDialog loadingdialog) {
        super();
        this.searchRunnable = searchrunnable;
        this.progressDialog = loadingdialog;
    }

    @Override
    public void run() {
        // The rebuild runs before notifyDataSetChanged, so the list redraws from the new data.
        this.searchRunnable.screener.refreshConditions();
        this.searchRunnable.screener.conditionAdapter.notifyDataSetChanged();
        progressDialog.cancel();
    }
}
