/*
 * Runnable that does nothing when run; MainAnalysisCompanyListener posts it to the UI thread.
 */
package com.quadetec.android.quadetec.ui.fundamental;

class EmptyUiTask implements Runnable {
    final MainAnalysisCompanyListener owner;

    EmptyUiTask(MainAnalysisCompanyListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
    }
}
