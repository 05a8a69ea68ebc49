/*
 * Runs on the UI thread after ImpliedVolLoader finishes, clearing loadStarted and refreshing the
 * adapter so rows redraw from the new extraData.
 */
package com.quadetec.android.quadetec.ui.warrant;

class ImpliedVolUiUpdater implements Runnable {
    final ImpliedVolLoader loader;

    ImpliedVolUiUpdater(ImpliedVolLoader impliedVolLoader) {
        this.loader = impliedVolLoader;
    }

    @Override
    public void run() {
        this.loader.activity.loadStarted = false;
        this.loader.activity.refreshAdapter();
    }
}
