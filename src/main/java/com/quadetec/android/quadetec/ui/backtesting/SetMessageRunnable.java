/*
 * Runnable that updates the text of the BackTestingRange loading dialog, skipping the update when
 * no dialog has been created.
 */
package com.quadetec.android.quadetec.ui.backtesting;

class SetMessageRunnable implements Runnable {
    SetMessageRunnable(BackTestingRange box01, String message) {
        range = box01;
        this.message = message;
    }

    @Override
    public void run() {
        if (range.loadingDialog != null) {
            range.loadingDialog.setMessage(message);
        }
    }

    final BackTestingRange range;

    private final String message;

}
