/*
 * Posted by OptionChangeListener2 when the displayed row's status changes; it redraws the option
 * info view on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

class RefreshOptionRunnable2
implements Runnable {

    final OptionChangeListener2 owner;

    RefreshOptionRunnable2(
            OptionChangeListener2 pProOptionChangeListener2) {
        owner = pProOptionChangeListener2;
    }

    @Override
    public void run() {
        owner.activity.optionInfoView.refreshDisplay();
    }
}
