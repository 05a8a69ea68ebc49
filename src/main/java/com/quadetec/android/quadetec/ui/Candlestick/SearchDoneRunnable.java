/*
 * Runs on the UI thread once the search flag is clear, and closes the owning view's progress
 * dialog.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

class SearchDoneRunnable implements Runnable {
    final SearchWaiter owner;

    SearchDoneRunnable(SearchWaiter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.loadingDialog.cancel();
    }
}
