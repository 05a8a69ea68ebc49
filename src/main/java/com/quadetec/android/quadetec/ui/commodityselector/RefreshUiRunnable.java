/*
 * Runs on the UI thread after LoadDataRunnable's initialization. It resets the search, reloads the
 * portfolio names and then calls onPortfolioChanged, in that order.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class RefreshUiRunnable implements Runnable {
    final LoadDataRunnable loader;

    RefreshUiRunnable(LoadDataRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.screen.resetSearch();
        this.loader.screen.loadPortfolioNames();
        this.loader.screen.onPortfolioChanged();
    }
}
