/*
 * Runnable that finishes the activity held by its ExitButtonClickListener; it is posted to the UI
 * thread after the disconnect.
 */
package com.quadetec.android.quadetec.ui.order_new;

class FinishActivityRunnable implements Runnable {
    final ExitButtonClickListener owner;

    FinishActivityRunnable(final ExitButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
