/*
 * Runnable that moves the list refresh onto the UI thread, so parseResponse and onResume can both
 * call run directly.
 */
package com.quadetec.android.quadetec.ui.canlendar;

class RefreshRunnable implements Runnable {
    final RegularCanlendarActivity activity;

    RefreshRunnable(RegularCanlendarActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        activity.runOnUiThread(new UiUpdateRunnable(this));

    }
}
